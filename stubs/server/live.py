# Stand-in for the app's backend (not rebuilt), for tests and the start command: live updates. The
# connection details the app asks for, and a minimal WebSocket endpoint (RFC 6455 handshake and text
# frames) speaking a small JSON protocol:
#   client -> {"method": "connect", "token": T}      server -> {"type": "connected"}
#   client -> {"method": "subscribe", "channel": C}  server -> {"type": "subscribed", "channel": C}
#   server -> {"type": "publication", "channel": C, "data": {"obj_type": "card", "obj_uid": ...}}
# Ping frames are answered with pongs.
import base64
import hashlib
import json
import struct
import threading

from base import CONFIG, LOCK, data, dumps, make_jwt, read_jwt, route

PATH = "/connection/websocket"
GUID = "258EAFA5-E914-47DA-95CA-C5AB0DC85B11"
SUBSCRIBERS = {}  # channel -> set of connections


def channel(client_id):
    return "personal:" + client_id


@route("GET", "/api/v1/api-notification/connection-details/CLIENT")
def connection_details(req):
    ch = channel(req.user["client_id"])
    token = make_jwt({"sub": req.user["client_id"], "channel": ch, "typ": "Live"}, CONFIG["token_ttl"])
    return data({"url": "ws://127.0.0.1:%d%s" % (CONFIG["port"], PATH), "channel": ch, "token": token})


class Connection:
    def __init__(self, sock):
        self.sock, self.lock = sock, threading.Lock()

    def send(self, opcode, payload):
        n = len(payload)
        head = bytes([0x80 | opcode]) + (bytes([n]) if n < 126 else
                                         bytes([126]) + struct.pack(">H", n) if n < 65536 else
                                         bytes([127]) + struct.pack(">Q", n))
        with self.lock:
            self.sock.sendall(head + payload)

    def send_json(self, obj):
        self.send(1, dumps(obj))


def publish(ch, payload):
    """Sends a publication to every connection subscribed to the channel (callers hold LOCK)."""
    for conn in list(SUBSCRIBERS.get(ch, ())):
        try:
            conn.send_json({"type": "publication", "channel": ch, "data": payload})
        except OSError:
            SUBSCRIBERS[ch].discard(conn)


def read_frame(rfile):
    head = rfile.read(2)
    if len(head) < 2:
        return None
    n = head[1] & 0x7F
    if n == 126:
        n = struct.unpack(">H", rfile.read(2))[0]
    elif n == 127:
        n = struct.unpack(">Q", rfile.read(8))[0]
    mask = rfile.read(4) if head[1] & 0x80 else b""
    payload = rfile.read(n)
    if mask:
        payload = bytes(b ^ mask[i % 4] for i, b in enumerate(payload))
    return bool(head[0] & 0x80), head[0] & 0x0F, payload


def on_message(conn, session, text):
    try:
        msg = json.loads(text)
    except ValueError:
        return conn.send_json({"type": "error", "message": "not JSON"})
    reply = {"id": msg["id"]} if isinstance(msg, dict) and "id" in msg else {}
    method = msg.get("method") if isinstance(msg, dict) else None
    if method == "connect":
        claims = read_jwt(msg.get("token") or "")
        if not claims or claims.get("typ") != "Live":
            conn.send_json(dict(reply, type="error", message="invalid or expired token"))
            return False
        session["claims"] = claims
        conn.send_json(dict(reply, type="connected"))
    elif method == "subscribe":
        ch = msg.get("channel")
        if "claims" not in session or ch != session["claims"]["channel"]:
            conn.send_json(dict(reply, type="error", message="permission denied", channel=ch))
        else:
            with LOCK:
                SUBSCRIBERS.setdefault(ch, set()).add(conn)
            conn.send_json(dict(reply, type="subscribed", channel=ch))
    elif method == "unsubscribe":
        with LOCK:
            SUBSCRIBERS.get(msg.get("channel"), set()).discard(conn)
        conn.send_json(dict(reply, type="unsubscribed", channel=msg.get("channel")))
    else:
        conn.send_json(dict(reply, type="error", message="unknown method"))
    return True


def serve(handler):
    """Runs one WebSocket connection on the handler's socket until it closes."""
    key = handler.headers.get("Sec-WebSocket-Key")
    if not key:
        handler.send_error(400, "Sec-WebSocket-Key missing")
        return
    accept = base64.b64encode(hashlib.sha1((key.strip() + GUID).encode("ascii")).digest()).decode("ascii")
    handler.send_response(101, "Switching Protocols")
    handler.send_header("Upgrade", "websocket")
    handler.send_header("Connection", "Upgrade")
    handler.send_header("Sec-WebSocket-Accept", accept)
    handler.end_headers()
    handler.wfile.flush()
    conn, session, pending = Connection(handler.connection), {}, b""
    try:
        while True:
            frame = read_frame(handler.rfile)
            if frame is None:
                break
            fin, opcode, payload = frame
            if opcode == 8:                       # close
                conn.send(8, payload[:2])
                break
            if opcode == 9:                       # ping
                conn.send(10, payload)
            elif opcode in (0, 1):                # text, possibly in pieces
                pending += payload
                if fin:
                    text, pending = pending.decode("utf-8", "replace"), b""
                    if on_message(conn, session, text) is False:
                        conn.send(8, struct.pack(">H", 4001))
                        break
    except (OSError, struct.error):
        pass
    finally:
        with LOCK:
            for subscribers in SUBSCRIBERS.values():
                subscribers.discard(conn)
