# Stand-in for the app's backend (not rebuilt), for tests and the start command: checks started on
# cards (quota, a few seconds of running, results computed from the card's data against the
# stand-in's registers), the reports they make (blocks, search, filters, HTML pages) and the legacy
# screens' check histories.
import html
import re
import threading
from datetime import date

import auth
import cards
import catalog
import live
from base import CONFIG, LOCK, Reply, bare, base_url, data, digits, fail, iso, new_id, now, parse_date, route


def client_id():
    return auth.USER["client_id"]


def launcher_name():
    return auth.USER["name"]


def notify(card):
    live.publish(live.channel(client_id()), {"obj_type": "card", "obj_uid": card["uid"]})


# ---- what a check finds ------------------------------------------------------------------------------

def years_between(start, end):
    return end.year - start.year - ((end.month, end.day) < (start.month, start.day))


def add_years(day, n):
    try:
        return day.replace(year=day.year + n)
    except ValueError:
        return day.replace(year=day.year + n, day=28)


# A block's state as the app reads it: PERMIT computed, ENABLED still running, NO_SOURCE_DATA short of data.
def result(indicator, lines, score=None, state="PERMIT"):
    return {"indicator": indicator, "lines": lines, "score": score, "state": state}


NO_DATA = result("NEUTRAL", [("Недостаточно данных для проверки", "")], state="NO_SOURCE_DATA")


def passport_result(q):
    number = digits(q.get("passport"))
    if len(number) != 10:
        return NO_DATA
    if number in catalog.INVALID_PASSPORTS:
        return result("NEGATIVE", [("Паспорт недействителен", "Числится в списке недействительных паспортов")])
    birth, issued, today = parse_date(q.get("birth")), parse_date(q.get("passport_date")), date.today()
    if birth and issued:
        at_issue, age = years_between(birth, issued), years_between(birth, today)
        if at_issue < 14:
            return result("NEGATIVE", [("Паспорт недействителен", "Выдан раньше 14 лет")])
        for limit in (20, 45):
            if age >= limit > at_issue:
                return result("NEGATIVE", [("Паспорт недействителен", "Не заменён по достижении %d лет" % limit)])
    return result("POSITIVE", [("Паспорт действителен", "Серия %s номер %s" % (number[:4], number[4:]))])


def named(q):
    return q.get("last_name") and q.get("first_name") and q.get("birth")


def fssp_result(q):
    if not named(q):
        return NO_DATA
    debts = (catalog.find_person(q) or {}).get("debts") or []
    if not debts:
        return result("POSITIVE", [("Исполнительных производств не найдено", "")])
    rub = (lambda n: format(n, ",").replace(",", " ") + " ₽")
    lines = [("Найдено исполнительных производств: %d" % len(debts),
              "Общая сумма задолженности " + rub(sum(s for _, s in debts)))]
    return result("NEGATIVE", lines + [("Производство %s" % n, rub(s)) for n, s in debts])


def wanted_result(q):
    if not named(q):
        return NO_DATA
    if (catalog.find_person(q) or {}).get("wanted"):
        return result("NEGATIVE", [("Числится в розыске", "По данным МВД")])
    return result("POSITIVE", [("В розыске не числится", "")])


def inn_valid(inn):
    d = [int(c) for c in digits(inn)]
    if len(d) != 12:
        return False
    n11 = sum(a * b for a, b in zip(d, [7, 2, 4, 10, 3, 5, 9, 4, 6, 8])) % 11 % 10
    n12 = sum(a * b for a, b in zip(d, [3, 7, 2, 4, 10, 3, 5, 9, 4, 6, 8])) % 11 % 10
    return d[10] == n11 and d[11] == n12


def inn_result(q):
    person = catalog.find_person(q) or {}
    given = digits(q.get("inn"))
    if given:
        if not inn_valid(given):
            return result("NEGATIVE", [("ИНН некорректен", given)])
        if person.get("inn") == given:
            return result("POSITIVE", [("ИНН подтверждён", given)])
        return result("NEUTRAL", [("ИНН не найден в реестре", given)])
    if not named(q):
        return NO_DATA
    if person.get("inn"):
        return result("POSITIVE", [("Найден ИНН", person["inn"])])
    return result("NEUTRAL", [("ИНН не найден", "")])


def driver_result(q):
    issued = parse_date(q.get("driver_license_date"))
    if not q.get("driver_license") or not issued:
        return NO_DATA
    until = add_years(issued, 10)
    category = q.get("driver_license_category")
    detail = "Действует до %s%s" % (until.strftime("%d.%m.%Y"), ", категории %s" % category if category else "")
    if until < date.today():
        return result("NEGATIVE", [("Срок действия ВУ истёк", detail.replace("Действует", "Действовало"))])
    return result("POSITIVE", [("ВУ действительно", detail)])


def scoring_result(kind, q):
    if not named(q):
        return NO_DATA
    person = catalog.find_person(q) or {}
    debts = len(person.get("debts") or [])
    passport_bad = passport_result(q)["indicator"] == "NEGATIVE"
    if kind == "SCORING_FZ":
        score = 90 - 25 * debts - (40 if person.get("wanted") else 0) - (20 if passport_bad else 0)
    elif kind == "SCORING_PB":
        score = 85 - (30 if debts else 0) - (10 if passport_bad else 0)
    else:
        score = 20 + 20 * sum([len(digits(q.get("passport"))) == 10, cards.snils_valid(q.get("snils")),
                               bool(q.get("phone")), bool(q.get("inn") or person.get("inn"))])
    score = max(0, min(100, score))
    indicator = "POSITIVE" if score >= 60 else "NEUTRAL" if score >= 40 else "NEGATIVE"
    return result(indicator, [("%d из 100" % score, catalog.BLOCKS[kind])], score)


def vehicle_result(kind, q):
    if kind == "OSAGO":
        policy = catalog.find_policy(q)
        if policy is None:
            return result("NEGATIVE", [("Полис не найден", q.get("osago") or "")])
        v, start, end = catalog.VEHICLES[policy[0]], policy[1], policy[2]
        what = "%s %s, ГРЗ %s" % (v["brand"], v["model"], v["grz"])
        if start <= date.today() <= end:
            return result("POSITIVE", [("Полис действует до %s" % end.strftime("%d.%m.%Y"), what)])
        return result("NEGATIVE", [("Полис не действует с %s" % end.strftime("%d.%m.%Y"), what)])
    if not any(q.get(k) for k in ("vin", "grz", "body")):
        return NO_DATA
    v = catalog.find_vehicle(q)
    if v is None:
        return result("NEUTRAL", [("ТС не найдено в реестре", "")])
    if kind == "VEHICLE_REGISTRATION":
        return result("POSITIVE", [("%s %s, %d г." % (v["brand"], v["model"], v["year"]),
                                    "Владельцев по ПТС: %d; VIN %s; ГРЗ %s" % (v["owners"], v["vin"] or "—", v["grz"]))])
    if kind == "VEHICLE_RESTRICTIONS":
        lines = [(r, "") for r in v["restrictions"]] + ([("Числится в розыске", "По данным ГИБДД")] if v["wanted"] else [])
        return result("NEGATIVE", lines) if lines else result("POSITIVE", [("Ограничений и розыска нет", "")])
    if v["pledge"]:
        return result("NEGATIVE", [("Находится в залоге", v["pledge"])])
    return result("POSITIVE", [("Сведений о залоге нет", "")])


def compute(kind, q):
    person = {"PASSPORT": passport_result, "FSSP": fssp_result, "WANTED": wanted_result, "INN": inn_result,
              "DRIVER_LICENSE": driver_result}
    if kind in person:
        return person[kind](q)
    if kind.startswith("SCORING_"):
        return scoring_result(kind, q)
    return vehicle_result(kind, q)


# ---- starting and finishing checks ----------------------------------------------------------------------

def refusal(card, uid):
    """Why this article can't be started on the card now, or None."""
    article = catalog.ARTICLES.get(uid)
    if article is None or article["entity_type"] != card["type"]:
        return "Проверка недоступна для этой карточки"
    if catalog.remaining(uid) <= 0:
        return "Исчерпан лимит проверок на месяц"
    q = card["query"]
    if uid == "vehicle-osago":
        given = (q.get("osago_series") and q.get("osago_number")) or " " in (q.get("osago") or "").strip()
        return None if given else "Не указаны серия и номер полиса"
    if card["type"] == "VEHICLE":
        return None if any(q.get(k) for k in ("vin", "grz", "body")) else "Не указан VIN, ГРЗ или номер кузова"
    missing = [n for n, needed in article["fields"].items() if needed and not q.get(n)]
    return "Не заполнены поля: %s" % ", ".join(missing) if missing else None


def start(card, uid):
    """Starts one check; returns None, or the reason it was refused."""
    reason = refusal(card, uid)
    if reason:
        return reason
    vehicle = catalog.find_vehicle(card["query"]) if card["type"] == "VEHICLE" else None
    if vehicle and not card["query"].get("tech_data"):   # the card takes the register's data on it
        cards.set_query(card, dict(card["query"], tech_data=catalog.tech_data(vehicle),
                                   identifiers=catalog.identifiers(vehicle)))
    check = {"uid": new_id(), "article_uid": uid, "card_uid": card["uid"], "state": "IN_PROGRESS",
             "created": now(), "finished": None, "version_uid": card["version_uid"],
             "query": dict(card["query"]), "results": {}}
    card["checks"].append(check)
    card["launched"], card["virtual"], card["updated"] = now(), False, now()
    timer = threading.Timer(CONFIG["check_seconds"], finish, (card["uid"], check["uid"]))
    timer.daemon = True
    timer.start()
    return None


def finish(card_uid, check_uid):
    with LOCK:
        card = cards.CARDS.get(card_uid)
        check = next((c for c in (card or {}).get("checks", []) if c["uid"] == check_uid), None)
        if check is None:
            return
        for kind in catalog.ARTICLES[check["article_uid"]]["blocks"]:
            check["results"][kind] = compute(kind, check["query"])
        check["state"], check["finished"] = "FINISHED", now()
        card["updated"] = now()
        notify(card)


def start_json(card, uid, reason):
    return {"input": {"articul_uid": uid},
            "result": {"state": "fail" if reason else "success",
                       "event": {"name": reason, "message": reason} if reason else None,
                       "message": reason or "Проверка запущена"},
            "query": card["query"]}


@route("POST", "/api/v1/user/card/reports/make/([^/]+)")
def make_reports(req, uid):
    card = cards.get_card(uid)
    if not card["articles"]:
        raise fail(400, "Для карточки не выбраны проверки", "CheckingException",
                   error_desc={"event": {"name": "Не выбраны проверки"}})
    reasons = [(a, start(card, a)) for a in card["articles"]]
    done = sum(1 for _, r in reasons if r is None)
    if done:
        notify(card)
    return bare({"success": done > 0,
                 "errorText": None if done == len(reasons) else "Запущено проверок: %d из %d" % (done, len(reasons)),
                 "data": {"total_count": len(reasons), "success_count": done, "fail_count": len(reasons) - done,
                          "data": [start_json(card, a, r) for a, r in reasons]}})


@route("POST", "/api/v1/user/card/report/make")
def make_report(req):
    body = req.json() or {}
    card = cards.get_card(body.get("card_uid") or "")
    uid = body.get("articul_uid") or ""
    reason = start(card, uid)
    if reason:
        raise fail(400, reason, "CheckingException", error_desc={"event": {"name": reason, "message": reason}})
    if uid not in card["articles"]:
        card["articles"].append(uid)
    notify(card)
    return bare({"success": True, "errorText": None, "article": card_article_json(card, catalog.ARTICLES[uid]),
                 "data": {"total_count": 1, "success_count": 1, "fail_count": 0, "data": [start_json(card, uid, None)]}})


# ---- report blocks ---------------------------------------------------------------------------------------

def latest_checks(card, version_uid=None):
    """The last check of each article (of one version when given), in starting order."""
    latest = {}
    for check in card["checks"]:
        if version_uid in (None, check["version_uid"]):
            latest.pop(check["article_uid"], None)
            latest[check["article_uid"]] = check
    return list(latest.values())


def block_json(check, kind):
    res = check["results"].get(kind)
    if res is None:
        short = [{"column": 0, "raw": 0, "content": "Проверка выполняется", "description": "",
                  "indicator": "PROGRESS"}]
        summary, state = [], "ENABLED"
    else:
        short = [{"column": 0, "raw": i, "content": c, "description": d, "indicator": res["indicator"]}
                 for i, (c, d) in enumerate(res["lines"])]
        value = str(res["score"]) if res["score"] is not None else res["lines"][0][0]   # text: the app parses "90" (a number would read as 90.0)
        summary = [{"name": kind, "value": value, "mark": {"state": res["state"]}}]
        state = res["state"]
    return {"uid": check["uid"] + ":" + kind, "type": kind, "name": kind, "title": catalog.BLOCKS[kind],
            "version_uid": check["version_uid"], "state": state, "short_summary": short, "summary": summary}


def blocks_json(card, version_uid=None):
    return [block_json(check, kind) for check in latest_checks(card, version_uid)
            for kind in catalog.ARTICLES[check["article_uid"]]["blocks"]]


def running_json(card):
    return [{"article_uid": c["article_uid"], "article_name": catalog.ARTICLES[c["article_uid"]]["name"],
             "state": c["state"]} for c in latest_checks(card)]


# ---- report search and filters -----------------------------------------------------------------------------

def norm(text):
    return re.sub(r"[\W_]", "", str(text).lower().replace("ё", "е"))


def flat(value):
    if isinstance(value, dict):
        return [s for v in value.values() for s in flat(v)]
    if isinstance(value, list):
        return [s for v in value for s in flat(v)]
    return [] if value is None or isinstance(value, bool) else [norm(value)]


def line_matches(card, line):
    words = [norm(w) for w in (line or "").split() if norm(w)]
    if not words:
        return True
    hay = flat(card["query"])
    whole = "".join(words)
    return any(whole in h for h in hay) or all(any(w in h for h in hay) for w in words)


def filter_matches(card, f):
    chosen = [i for i in f.get("content") or [] if i.get("included")]
    if not chosen:
        return True
    ids = {i.get("id") for i in chosen}
    kind = (f.get("id") or "").upper()
    if kind == "ENTITY_TYPE":
        return card["type"] in ids
    if kind == "ARTICLE":
        return any(c["article_uid"] in ids for c in card["checks"])
    if kind == "FOLDERS":
        return card["parent_uid"] in ids
    if kind == "LAUNCH_DATE":
        days = [d for i in chosen for d in [parse_date(i.get("value") or i.get("id") or i.get("title"))] if d]
        return not days or min(days) <= card["launched"].date() <= max(days)
    if kind == "LAUNCH_BY":
        return client_id() in ids or launcher_name() in {i.get("title") for i in chosen}
    return True


def reports_list():
    return [c for c in cards.CARDS.values() if c["checks"] and not c["deleted"] and not c["in_trash"]]


@route("POST", "/api/v1/user/card/search")
def search(req):
    body = req.json() or {}
    found = [c for c in reports_list() if line_matches(c, body.get("search_line"))
             and all(filter_matches(c, f) for f in body.get("filters") or [])]
    found.sort(key=lambda c: c["launched"], reverse=True)
    paging = body.get("pagination") or {}
    offset, limit = paging.get("offset") or 0, paging.get("limit") or 20
    return data({"items": [cards.card_json(c) for c in found[offset:offset + limit]], "total": len(found)})


@route("GET", "/api/v1/client/filters/for-search")
def filters(req):
    days = sorted({c["launched"].date() for c in reports_list()}, reverse=True)
    item = (lambda id_, title, value=None: {"id": id_, "title": title, "included": False, "value": value or id_})
    return data([
        {"id": "ENTITY_TYPE", "content": [item("PERSON", "Физическое лицо"), item("VEHICLE", "Транспортное средство")]},
        {"id": "ARTICLE", "content": [item(a["uid"], a["name"]) for a in catalog.ARTICLES.values()]},
        {"id": "FOLDERS", "content": [item(g["uid"], g["name"]) for g in cards.GROUPS.values() if not g["deleted"]]},
        {"id": "LAUNCH_DATE", "content": [item(d.isoformat(), d.strftime("%d.%m.%Y")) for d in days]},
        {"id": "LAUNCH_BY", "content": [item(client_id(), launcher_name())]},
    ])


# ---- report pages ------------------------------------------------------------------------------------------

def page_url(card_uid, **params):
    # The version or check goes in the path: the app adds its own query (?sso=keycloak) to the URL.
    return base_url() + "/report/" + card_uid + "".join("/%s/%s" % kv for kv in params.items())


@route("GET", "/api/v1/user/card/report/consolidated/url/([^/]+)")
def report_url(req, uid):
    cards.get_card(uid)
    return data(page_url(uid))


@route("GET", "/api/v1/user/card/history/report/consolidated/url/([^/]+)/([^/]+)")
def version_report_url(req, uid, version):
    cards.get_card(uid)
    return data(page_url(uid, version=version))


@route("GET", "/api/v1/user/card/report/url/([^/]+)")
def check_report_url(req, check_uid):
    for card in cards.CARDS.values():
        if any(c["uid"] == check_uid for c in card["checks"]):
            return data(page_url(card["uid"], check=check_uid))
    raise fail(404, "Проверка не найдена", "NotFoundException")


FIELD_TITLES = {
    "last_name": "Фамилия", "first_name": "Имя", "patronymic": "Отчество", "birth": "Дата рождения",
    "passport": "Паспорт", "passport_date": "Дата выдачи паспорта", "inn": "ИНН", "snils": "СНИЛС",
    "phone": "Телефон", "driver_license": "ВУ", "driver_license_date": "Дата выдачи ВУ",
    "driver_license_category": "Категория ВУ", "vin": "VIN", "grz": "ГРЗ", "body": "Кузов", "osago": "Полис ОСАГО",
}


@route("GET", "/report/([^/]+)(?:/(version|check)/([^/]+))?")
def report_page(req, uid, kind=None, value=None):
    card = cards.get_card(uid)
    version, check_uid = (value if kind == "version" else None), (value if kind == "check" else None)
    query = next((v["query"] for v in card["versions"] if v["uid"] == version), card["query"])
    if check_uid:
        checks = [c for c in card["checks"] if c["uid"] == check_uid]
    else:
        checks = latest_checks(card, known_version(card, version))
    e = html.escape
    rows = "".join("<tr><th>%s</th><td>%s</td></tr>" % (e(FIELD_TITLES[k]), e(str(query[k])))
                   for k in FIELD_TITLES if query.get(k))
    vehicle = catalog.find_vehicle(query) if card["type"] == "VEHICLE" else None
    if vehicle:
        rows += "<tr><th>ТС</th><td>%s %s, %d г.</td></tr>" % (e(vehicle["brand"]), e(vehicle["model"]), vehicle["year"])
    parts = []
    for check in checks:
        article = catalog.ARTICLES[check["article_uid"]]
        parts.append("<h2>%s</h2><p class=meta>Запущена %s · %s</p>" % (
            e(article["name"]), check["created"].strftime("%d.%m.%Y %H:%M"),
            "завершена" if check["state"] == "FINISHED" else "выполняется"))
        for kind in article["blocks"]:
            res = check["results"].get(kind)
            lines = res["lines"] if res else [("Проверка выполняется", "")]
            parts.append("<div class='block %s'><h3>%s</h3>%s</div>" % (
                (res or {}).get("indicator", "IN_PROGRESS").lower(), e(catalog.BLOCKS[kind]),
                "".join("<p><b>%s</b> %s</p>" % (e(c), e(d)) for c, d in lines)))
    title = "Отчёт: " + (" ".join(query.get(k, "") for k in ("last_name", "first_name", "patronymic")).strip()
                         if card["type"] == "PERSON" else query.get(query.get("primary_field") or "vin") or "ТС")
    doc = """<!DOCTYPE html><html lang=ru><head><meta charset=utf-8><title>{t}</title><style>
body{{font-family:sans-serif;margin:16px;color:#222}} th{{text-align:left;padding-right:12px;color:#555}}
.block{{border-left:4px solid #999;padding:4px 12px;margin:8px 0}} .positive{{border-color:#13ce66}}
.negative{{border-color:#e84090}} .meta{{color:#777}}</style></head><body><h1>{t}</h1>
<p class=meta>Сформирован {d}</p><table>{r}</table>{p}</body></html>""".format(
        t=e(title), d=now().strftime("%d.%m.%Y %H:%M"), r=rows, p="".join(parts) or "<p>Проверки не запускались</p>")
    return Reply(200, doc.encode("utf-8"), "text/html; charset=utf-8")


# ---- the legacy screens: checks per card, histories, scoring blocks ------------------------------------------

def card_article_json(card, a):
    reason = refusal(card, a["uid"])
    return {"uid": a["uid"], "name": a["name"], "base_report_type_uid": a["uid"], "report_block_types": a["blocks"],
            "available": reason is None, "cause": reason or "", "amount": catalog.remaining(a["uid"])}


@route("GET", "/api/v1/user/card/articles/all/([^/]+)")
def card_articles(req, uid):
    card = cards.get_card(uid)
    return data([card_article_json(card, a) for a in catalog.ARTICLES.values() if a["entity_type"] == card["type"]])


def history_json(card, version_uid=None):
    return [{"uid": c["uid"], "created_at": iso(c["created"]), "state": c["state"], "article_uid": c["article_uid"],
             "article": card_article_json(card, catalog.ARTICLES[c["article_uid"]])}
            for c in reversed(card["checks"]) if version_uid in (None, c["version_uid"])]


def known_version(card, version):
    return version if version in [v["uid"] for v in card["versions"]] else None


@route("GET", "/api/v1/user/card/reports/([^/]+)")
def car_checking_history(req, uid):
    return data(history_json(cards.get_card(uid)))


@route("GET", "/api/v1/user/card/history/reports/([^/]+)/([^/]+)")
def person_checking_history(req, uid, version):
    card = cards.get_card(uid)
    return data(history_json(card, known_version(card, version)))


@route("GET", "/api/v1/user/card/history/blocks/([^/]+)/([^/]+)/false")
def history_blocks(req, uid, version):
    card = cards.get_card(uid)
    return data(blocks_json(card, known_version(card, version)))
