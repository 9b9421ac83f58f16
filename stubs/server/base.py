# Stand-in for the app's backend (not rebuilt), for tests and the start command: shared pieces of
# the stand-in server (settings, routing table, replies, time and id helpers, the state lock).
import base64
import hashlib
import hmac
import json
import os
import re
import threading
import time
import uuid
from datetime import datetime

CONFIG = {"port": 0, "min_version": "3.15.10", "forced": False, "token_ttl": 300, "check_seconds": 5,
          "features": ["PERSON", "VEHICLE"]}

# One lock guards all state; each request and each timer takes it.
LOCK = threading.RLock()

ROUTES = []


def route(method, pattern, auth=True):
    """Registers a handler for METHOD and a path regex; auth=False skips the token check."""
    def deco(fn):
        ROUTES.append((method, re.compile(pattern + "$"), fn, auth))
        return fn
    return deco


class Reply:
    def __init__(self, status=200, body=b"", ctype="application/json; charset=utf-8", headers=None):
        self.status, self.body, self.ctype, self.headers = status, body, ctype, headers or {}


class HttpError(Exception):
    def __init__(self, reply):
        super().__init__(reply.status)
        self.reply = reply


def dumps(obj):
    return json.dumps(obj, ensure_ascii=False).encode("utf-8")


def data(obj, status=200):
    """The ApiResponse wrapper {"data": ...}."""
    return Reply(status, dumps({"data": obj}))


def bare(obj, status=200):
    return Reply(status, dumps(obj))


def error_body(status, message, error_type="BadRequestException", **extra):
    """Error JSON the app's ErrorResponseInterceptor turns into ServerError(code, map)."""
    body = {"error_type": error_type, "error_message": message}
    body.update(extra)
    return {"httpStatusCode": status, "data": body}


def fail(status, message, error_type="BadRequestException", **extra):
    return HttpError(Reply(status, dumps(error_body(status, message, error_type, **extra))))


def not_found(what="Объект не найден"):
    return fail(404, what, "NotFoundException")


def new_id():
    return str(uuid.uuid4())


def now():
    return datetime.now().replace(microsecond=0)


def iso(dt):
    """LocalDateTime as the app reads it: ISO-8601 without zone, e.g. 2024-03-05T14:07:00."""
    return dt.isoformat(timespec="seconds") if dt else None


def base_url():
    return "http://127.0.0.1:%d" % CONFIG["port"]


def parse_date(text):
    """dd.MM.yyyy or yyyy-MM-dd (a time part is ignored); None when it is neither."""
    text = (text or "").strip()[:10]
    for fmt in ("%d.%m.%Y", "%Y-%m-%d"):
        try:
            return datetime.strptime(text, fmt).date()
        except ValueError:
            pass
    return None


def digits(text):
    return re.sub(r"\D", "", str(text or ""))


# JWTs: well-formed header.payload.signature (HS256 with a key made at start).
_KEY = os.urandom(32)


def _b64(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b"=").decode("ascii")


def make_jwt(claims, ttl):
    t = int(time.time())
    payload = dict(claims, iat=t, exp=t + ttl, jti=new_id())
    head = _b64(dumps({"alg": "HS256", "typ": "JWT"})) + "." + _b64(dumps(payload))
    return head + "." + _b64(hmac.new(_KEY, head.encode("ascii"), hashlib.sha256).digest())


def read_jwt(token, check_exp=True):
    """The payload of a token this server made (and, with check_exp, not expired), else None."""
    try:
        head, payload, sig = token.split(".")
        good = _b64(hmac.new(_KEY, (head + "." + payload).encode("ascii"), hashlib.sha256).digest())
        if not hmac.compare_digest(good, sig):
            return None
        claims = json.loads(base64.urlsafe_b64decode(payload + "=" * (-len(payload) % 4)))
        return claims if not check_exp or claims.get("exp", 0) > time.time() else None
    except (ValueError, AttributeError):
        return None
