# Stand-in for the app's backend (not rebuilt), for tests and the start command: the sign-in
# service (OAuth code flow with PKCE, password grant, refresh, logout), sessions and their
# tokens, the signed-in user with its hints, and the app version gate.
import base64
import hashlib
import time
import urllib.parse

from base import CONFIG, Reply, base_url, bare, data, fail, make_jwt, new_id, read_jwt, route

CLIENT_ID = "YOUR_CLIENT_ID"
REDIRECT_URI = "ru.velbelix.lk://callback"
OIDC = "/realms/cabinet/protocol/openid-connect"

USER = {
    "email": "operator@cabinet.example",
    "name": "Мария Соколова",
    "avatar": None,
    "client_id": "client-" + new_id()[:8],
    "user_segment": "corporate",
    "advanced": {
        "position": "Специалист службы безопасности",
        "phone": "+79161234567",
        "officePhone": None,
        "skype": None,
        "telegram": None,
        "additional": None,
        "defaultService": "PERSON",
        "hints": [{"name": "info_authorization"}],
    },
}

# The login and password the user signs in with on the app's login/password screen (password grant).
LOGIN = "operator"
PASSWORD = "secret"

CODES = {}      # code -> what the authorization request said
SESSIONS = {}   # session id -> {"user", "scope"}; a session gone from here has its tokens revoked


def refresh_ttl():
    return max(1800, CONFIG["token_ttl"] * 6)


def issue_tokens(sid):
    ttl = CONFIG["token_ttl"]
    claims = {"sub": USER["client_id"], "sid": sid, "email": USER["email"], "name": USER["name"]}
    return {
        "access_token": make_jwt(dict(claims, typ="Bearer"), ttl),
        "refresh_token": make_jwt(dict(claims, typ="Refresh"), refresh_ttl()),
        "token_type": "Bearer",
        "expires_in": ttl,
        "refresh_expires_in": refresh_ttl(),
        "scope": SESSIONS[sid]["scope"],
    }


def user_for_token(raw):
    """The user of a live access token (raw, "Bearer x" or "Basic x"), else None."""
    token = (raw or "").strip()
    for prefix in ("Bearer ", "Basic "):
        if token.startswith(prefix):
            token = token[len(prefix):].strip()
    claims = read_jwt(token)
    if not claims or claims.get("typ") != "Bearer" or claims.get("sid") not in SESSIONS:
        return None
    return USER


def grant_error(description):
    return bare({"error": "invalid_grant", "error_description": description}, 400)


@route("GET", OIDC + "/auth", auth=False)
def authorize(req):
    q = req.query
    if q.get("client_id") != CLIENT_ID or q.get("redirect_uri") != REDIRECT_URI:
        return bare({"error": "invalid_request", "error_description": "unknown client_id or redirect_uri"}, 400)
    if q.get("response_type") != "code":
        return bare({"error": "unsupported_response_type"}, 400)
    code = new_id()
    CODES[code] = {"client_id": q["client_id"], "redirect_uri": q["redirect_uri"], "created": time.time(),
                   "challenge": q.get("code_challenge"), "method": q.get("code_challenge_method", "plain"),
                   "scope": q.get("scope") or "openid profile email"}
    params = {"code": code}
    if "state" in q:
        params["state"] = q["state"]
    location = REDIRECT_URI + "?" + urllib.parse.urlencode(params)
    return Reply(302, b"", "text/plain", {"Location": location})


def pkce_ok(stored, verifier):
    if not stored["challenge"]:
        return True
    if not verifier:
        return False
    if stored["method"] == "S256":
        digest = hashlib.sha256(verifier.encode("ascii")).digest()
        return base64.urlsafe_b64encode(digest).rstrip(b"=").decode("ascii") == stored["challenge"]
    return verifier == stored["challenge"]


@route("POST", OIDC + "/token", auth=False)
def token(req):
    f = req.form()
    grant = f.get("grant_type")
    if grant == "authorization_code":
        stored = CODES.pop(f.get("code", ""), None)   # a code is good once
        if stored is None or time.time() - stored["created"] > 120:
            return grant_error("code not valid")
        if f.get("client_id", CLIENT_ID) != stored["client_id"] or f.get("redirect_uri") != stored["redirect_uri"]:
            return grant_error("client or redirect_uri does not match the code")
        if not pkce_ok(stored, f.get("code_verifier")):
            return grant_error("PKCE verification failed")
        sid = new_id()
        SESSIONS[sid] = {"user": USER["client_id"], "scope": stored["scope"]}
        return bare(issue_tokens(sid))
    if grant == "refresh_token":
        claims = read_jwt(f.get("refresh_token", ""))
        if not claims or claims.get("typ") != "Refresh" or claims.get("sid") not in SESSIONS:
            return grant_error("refresh token not valid")
        if f.get("client_id", CLIENT_ID) != CLIENT_ID:
            return grant_error("unknown client")
        return bare(issue_tokens(claims["sid"]))
    if grant == "password":
        if f.get("username") != LOGIN or f.get("password") != PASSWORD:
            return bare({"error": "invalid_grant", "error_description": "Invalid user credentials"}, 401)
        sid = new_id()
        SESSIONS[sid] = {"user": USER["client_id"], "scope": f.get("scope") or "openid profile email"}
        return bare(issue_tokens(sid))
    return bare({"error": "unsupported_grant_type"}, 400)


@route("GET", OIDC + "/logout", auth=False)
def logout(req):
    claims = read_jwt(req.query.get("id_token_hint") or req.query.get("refresh_token") or "", check_exp=False)
    if claims:
        SESSIONS.pop(claims.get("sid"), None)
    return Reply(200, "Вы вышли из системы".encode("utf-8"), "text/plain; charset=utf-8")


@route("GET", "/realms/cabinet/auth/info", auth=False)
def auth_info(req):
    return bare({
        "security_type_default": "keycloak",
        "services": ["openid", "profile", "email"],
        "rsa_public_key": "",
        "api_logon": base_url() + OIDC + "/auth",
        "api_token": base_url() + OIDC + "/token",
        "redirect_logout": base_url() + OIDC + "/logout",
        "default_redirect": REDIRECT_URI,
    })


@route("POST", "/api/v1/auth/resetsessions")
def reset_sessions(req):
    claims = read_jwt(req.query.get("token", ""), check_exp=False)
    if not claims or SESSIONS.pop(claims.get("sid"), None) is None:
        raise fail(400, "Сессия не найдена")
    return data(True)


@route("GET", "/api/v1/public/platform/android", auth=False)
def min_version(req):
    return data({
        "version": CONFIG["min_version"],
        "is_force": CONFIG["forced"],
        "title": "Доступна новая версия",
        "comment": "Версия %s доступна для установки" % CONFIG["min_version"],
        "title_force": "Требуется обновление",
        "comment_force": "Для продолжения работы установите версию %s" % CONFIG["min_version"],
        "document_flag": None,
    })


@route("GET", "/api/v1/user/load")
def load_user(req):
    return data(req.user)


@route("POST", "/api/v1/user/update")
def update_user(req):
    body = req.json() or {}
    if body.get("defaultService") not in [None] + CONFIG["features"]:
        raise fail(400, "Неизвестный сервис: %s" % body.get("defaultService"))
    for key in ("position", "phone", "officePhone", "skype", "telegram", "additional", "defaultService"):
        USER["advanced"][key] = body.get(key)
    return data(USER)


@route("GET", "/api/v1/user/features/available")
def features(req):
    return data(CONFIG["features"])


@route("GET", "/api/v1/user/config")
def user_config(req):
    return data(USER["advanced"]["hints"])


@route("POST", "/api/v1/user/hint/off/([^/]+)")
def hint_off(req, name):
    name = urllib.parse.unquote(name)
    USER["advanced"]["hints"] = [h for h in USER["advanced"]["hints"] if h["name"] != name]
    return data(USER)
