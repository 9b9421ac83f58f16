# Stand-in for the app's backend (not rebuilt), for tests and the start command: one HTTP server on
# 127.0.0.1 that answers the API (/api/v1), sign-in (/realms/cabinet), report pages (/report) and
# live updates (/connection/websocket) from state it keeps in memory.
#   python3 stubs/server/server.py --port 0 [--min-version 3.15.10] [--forced] [--token-ttl 300]
import argparse
import json
import os
import sys
import traceback
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

sys.path.insert(0, os.path.dirname(os.path.abspath(__file__)))

import base  # noqa: E402
from base import CONFIG, LOCK, ROUTES, HttpError, Reply, dumps, error_body  # noqa: E402
import auth, catalog, cards, reports, live  # noqa: E402,F401  (importing registers their routes)


class Request:
    def __init__(self, handler, path, query, body):
        self.headers, self.path, self.query, self.body = handler.headers, path, query, body
        self.user = None

    def json(self):
        try:
            return json.loads(self.body.decode("utf-8")) if self.body else None
        except ValueError:
            raise base.fail(400, "Тело запроса не JSON")

    def form(self):
        return {k: v[0] for k, v in urllib.parse.parse_qs(self.body.decode("utf-8")).items()}


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("%s %s\n" % (self.log_date_time_string(), fmt % args))

    def do_GET(self):
        self.dispatch("GET")

    def do_POST(self):
        self.dispatch("POST")

    def do_PUT(self):
        self.dispatch("PUT")

    def do_DELETE(self):
        self.dispatch("DELETE")

    def dispatch(self, method):
        url = urllib.parse.urlsplit(self.path)
        path = urllib.parse.unquote(url.path)
        if path.startswith("//"):
            path = "/" + path.lstrip("/")
        query = {k: v[0] for k, v in urllib.parse.parse_qs(url.query, keep_blank_values=True).items()}
        length = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(length) if length else b""
        if method == "GET" and path == live.PATH and "websocket" in (self.headers.get("Upgrade") or "").lower():
            live.serve(self)
            self.close_connection = True
            return
        reply = self.answer(method, path, query, body)
        self.send_response(reply.status)
        self.send_header("Content-Type", reply.ctype)
        self.send_header("Content-Length", str(len(reply.body)))
        for key, value in reply.headers.items():
            self.send_header(key, value)
        self.end_headers()
        self.wfile.write(reply.body)

    def answer(self, method, path, query, body):
        req = Request(self, path, query, body)
        known_path = False
        for verb, pattern, fn, needs_auth in ROUTES:
            match = pattern.match(path)
            if not match:
                continue
            known_path = True
            if verb != method:
                continue
            with LOCK:
                try:
                    if needs_auth:
                        req.user = auth.user_for_token(self.headers.get("Authorization"))
                        if req.user is None:
                            return Reply(401, dumps(error_body(401, "Сессия истекла или недействительна",
                                                               "TokenInvalidError")))
                    return fn(req, *match.groups())
                except HttpError as e:
                    return e.reply
                except Exception:  # a fault in the stand-in itself: say so and keep serving
                    traceback.print_exc()
                    return Reply(500, dumps(error_body(500, "Внутренняя ошибка", "InternalServerError")))
        if known_path:
            return Reply(405, dumps(error_body(405, "Метод не поддерживается", "MethodNotAllowed")))
        return Reply(404, dumps(error_body(404, "Нет такого адреса: " + path, "NotFoundException")))


def main():
    parser = argparse.ArgumentParser(description="Stand-in for the app's backend")
    parser.add_argument("--port", type=int, default=0)
    parser.add_argument("--min-version", default="3.15.10")
    parser.add_argument("--forced", action="store_true")
    parser.add_argument("--token-ttl", type=int, default=300)
    parser.add_argument("--check-seconds", type=float, default=5, help="how long a started check runs")
    parser.add_argument("--features", default="PERSON,VEHICLE", help="the services the user may use")
    args = parser.parse_args()
    server = ThreadingHTTPServer(("127.0.0.1", args.port), Handler)
    server.daemon_threads = True
    CONFIG.update(port=server.server_address[1], min_version=args.min_version, forced=args.forced,
                  token_ttl=args.token_ttl, check_seconds=args.check_seconds,
                  features=args.features.split(","))
    print("listening on %d" % CONFIG["port"], flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == "__main__":
    main()
