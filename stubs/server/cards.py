# Stand-in for the app's backend (not rebuilt), for tests and the start command: person and vehicle
# cards (save with field checks, versions and change history, drafts, trash), their attachments
# (upload, content, recognition), folders, the card list/count filters and the short vehicle report.
import copy
import email.parser
import json
import mimetypes
import re

import catalog
import reports
from base import (Reply, base_url, data, digits, fail, iso, new_id, not_found, now, parse_date, route)

CARDS = {}        # uid -> card
ATTACHMENTS = {}  # uid -> attachment
GROUPS = {}       # uid -> folder (the legacy screens call them groups)
DEFAULT_GROUP = {}  # entity type -> uid of the folder new cards go to


def add_group(name, entity_type=None, color=None, mark="UNKNOWN"):
    uid = new_id()
    GROUPS[uid] = {"uid": uid, "name": name, "color": color, "mark": mark, "report_entity_type": entity_type,
                   "deleted": False}
    return uid


DEFAULT_GROUP["PERSON"] = add_group("Физические лица", "PERSON", mark="GRAY")
DEFAULT_GROUP["VEHICLE"] = add_group("Транспорт", "VEHICLE", mark="GRAY")


# ---- field checks ---------------------------------------------------------------------------------

def snils_valid(value):
    d = digits(value)
    if len(d) != 11 or re.search(r"(\d)\1\1", d[:9]):   # no digit three times running
        return False
    if int(d[:9]) <= 1001998:   # numbers up to 001-001-998 carry no checksum
        return True
    total = sum(int(c) * (9 - i) for i, c in enumerate(d[:9]))
    check = total if total < 100 else (0 if total in (100, 101) else total % 101)
    return (0 if check == 100 else check) == int(d[9:])


def person_errors(query):
    """Per-field messages for the values given; empty values are not checked."""
    errors = {}
    passport = query.get("passport")
    if passport and (len(digits(passport)) != 10 or re.search(r"[^\d\s]", passport)):
        errors["passport"] = ["Серия и номер паспорта должны содержать 10 цифр"]
    snils = query.get("snils")
    if snils and (re.search(r"[^\d\s-]", snils) or not snils_valid(snils)):
        errors["snils"] = ["Некорректный СНИЛС: нужно 11 цифр с верной контрольной суммой"]
    return errors


# ---- cards ----------------------------------------------------------------------------------------

def get_card(uid):
    card = CARDS.get(uid)
    if card is None or card["deleted"]:
        raise not_found("Карточка не найдена")
    return card


def clean_query(query):
    return {k: v for k, v in query.items() if v is not None and k not in ("cardId", "uids")}


def blank(value):
    return value is None or value == "" or value == []


def record_change(card, changes):
    if changes:
        card["changes"].append({"updated_at": now(), "second": changes})


def set_query(card, query):
    """Replaces the card's data, keeping a version and the field changes when anything differs."""
    old = card["query"]
    changes = []
    for field in sorted(set(old) | set(query)):
        before, after = old.get(field), query.get(field)
        if blank(before) and blank(after) or before == after:
            continue
        oper = "ADD" if blank(before) else "DELETE" if blank(after) else "UPDATE"
        changes.append({"field": field, "oper": oper, "new_value": after, "old_value": before, "title": field})
    card["query"] = query
    if changes or not card["versions"]:
        version = {"uid": new_id(), "created": now(), "query": copy.deepcopy(query)}
        card["versions"].append(version)
        card["version_uid"] = version["uid"]
    record_change(card, changes)


def save_card(req):
    """One save endpoint for every form: creates the card without a uid, else updates it."""
    body = req.json() or {}
    card = get_card(body["uid"]) if body.get("uid") else None
    etype = body.get("report_entity_type") or (card and card["type"])
    if etype not in ("PERSON", "VEHICLE") or (card and card["type"] != etype):
        raise fail(400, "Неизвестный или неверный тип карточки: %s" % etype)
    query = body.get("query")
    if query is not None and not isinstance(query, dict):
        raise fail(400, "query должен быть объектом")
    if query is not None and etype == "PERSON":
        errors = person_errors(query)
        if errors:
            raise fail(400, json.dumps({"errors": errors}, ensure_ascii=False), "ValidationException")
    parent = body.get("parent_uid")
    if parent and (parent not in GROUPS or GROUPS[parent]["deleted"]):
        raise fail(400, "Папка не найдена")
    if card is None:
        uid = new_id()
        card = CARDS[uid] = {
            "uid": uid, "type": etype, "query": {}, "parent_uid": DEFAULT_GROUP[etype], "virtual": False,
            "in_trash": False, "deleted": False, "created": now(), "updated": now(), "articles": [],
            "procedure": None, "versions": [], "version_uid": None, "changes": [], "checks": [],
            "launched": None, "recognitions": [],
        }
    articles = req.query.get("articul_uids") or body.get("articul_uids")
    if articles:
        card["articles"] = [a for a in str(articles).split(",") if a in catalog.ARTICLES]
    if "operating_procedure_version" in req.query:
        card["procedure"] = req.query["operating_procedure_version"]
    if parent:
        card["parent_uid"] = parent
    virtual = body.get("_virtual", body.get("is_virtual"))
    if virtual is not None:
        card["virtual"] = virtual in (True, "true")
    if query is not None or not card["versions"]:
        set_query(card, clean_query(query or {}))
    card["updated"] = now()
    return card


def card_json(card, attachments="objects"):
    """One card in every form the app reads (Card, IndividualCard, CarCard). attachments is
    "objects" (Card), "ids" (IndividualCard) or None (the load path, read as both)."""
    own = [a for a in ATTACHMENTS.values() if a["card_uid"] == card["uid"] and not a["deleted"]]
    j = {
        "uid": card["uid"],
        "report_entity_type": card["type"],
        "is_virtual": card["virtual"], "_virtual": card["virtual"],
        "is_in_trash": card["in_trash"], "_in_trash": card["in_trash"],
        "is_deleted": card["deleted"],
        "created_at": iso(card["created"]), "updated_at": iso(card["updated"]),
        "parent_uid": card["parent_uid"], "version_uid": card["version_uid"],
        "secondVersion": card["procedure"] == "SECOND",
        "reportExist": bool(card["checks"]), "reportHistoryExist": bool(card["checks"]),
        "query": card["query"],
        "has_attachments": bool(own),
        "metadata": {"articul_uids": card["articles"], "operatingProcedureVersion": card["procedure"],
                     "attachments": [attachment_json(a) for a in own]},
        "reportBlocks": reports.blocks_json(card),
        "running_checks": reports.running_json(card),
    }
    if card["launched"]:
        j["launch_by"] = {"date": iso(card["launched"]), "name": reports.launcher_name()}
    if attachments == "objects":
        j["attachments"] = [attachment_json(a) for a in own]
    elif attachments == "ids":
        j["attachments"] = [a["uid"] for a in own]
    return j


@route("POST", "/api/v1/user/card/save")
def save(req):
    return data(card_json(save_card(req), "ids"))


@route("GET", "/api/v1/user/card/load/([^/]+)/true")
def load(req, uid):
    return data(card_json(get_card(uid), None))


def page(items, req):
    offset = int(req.query.get("offset") or 0)
    limit = int(req.query.get("limit") or 20)
    return items[offset:offset + limit]


def is_draft(card):
    return (not card["deleted"] and not card["in_trash"] and not card["checks"]
            and card["procedure"] is not None)


@route("POST", "/api/v1/user/card/drafts")
def drafts(req):
    etype = req.query.get("report_entity_type")
    found = sorted((c for c in CARDS.values() if is_draft(c) and etype in (None, "", c["type"])),
                   key=lambda c: c["updated"], reverse=True)
    return data({"items": [card_json(c) for c in page(found, req)], "total": len(found)})


@route("POST", "/api/v1/user/card/virtual/delete/([^/]+)")
def delete_draft(req, uid):
    card = get_card(uid)
    if card["checks"]:
        raise fail(400, "По карточке уже запущены проверки, это не черновик")
    card["deleted"] = True
    return data({"uid": uid, "is_deleted": True})


def set_trash(card, value):
    if card["in_trash"] != value:
        card["in_trash"] = value
        card["updated"] = now()
        record_change(card, [{"field": "is_in_trash", "oper": "UPDATE", "new_value": value, "old_value": None,
                              "title": "is_in_trash"}])
    return data({"uid": card["uid"], "is_in_trash": value})


@route("POST", "/api/v1/user/card/delete/([^/]+)")
def remove(req, uid):
    return set_trash(get_card(uid), True)


@route("POST", "/api/v1/user/card/restore/([^/]+)")
def restore(req, uid):
    return set_trash(get_card(uid), False)


# ---- card list and count: the filter tree the legacy screens send ----------------------------------

def dig(obj, path):
    for part in (path or "").split(","):
        obj = obj.get(part) if isinstance(obj, dict) else None
    return obj


def plain(value):
    if isinstance(value, str) and value.lower() in ("true", "false"):
        return value.lower() == "true"
    return "" if value is None else value


def compare(actual, mark, expected):
    mark = (mark or "EQUALLY").upper()
    if mark in ("ILIKE", "LIKE"):
        if expected is None or actual is None or isinstance(actual, (dict, list)):
            return False
        pattern = ".*".join(re.escape(p) for p in str(expected).split("%"))
        return re.fullmatch(pattern, str(actual), re.IGNORECASE if mark == "ILIKE" else 0) is not None
    same = plain(actual) == plain(expected)
    return not same if mark == "NOT_EQUALLY" else same


def field_matches(card, f):
    name, path, mark, value = f.get("name"), f.get("path"), f.get("compare_mark"), f.get("value")
    if name == "true":
        return compare(True, mark, value)
    if name == "query":
        return compare(dig(card["query"], path), mark, value)
    if name == "snapshot":   # any saved version of the card
        return any(compare(dig({"query": v["query"]}, path), mark, value) for v in card["versions"])
    top = {"report_entity_type": card["type"], "is_in_trash": card["in_trash"], "is_deleted": card["deleted"],
           "parent_uid": card["parent_uid"], "is_virtual": card["virtual"], "uid": card["uid"]}
    return compare(top.get(name, ""), mark, value)


def node_matches(card, node):
    """A node's own fields are ANDed; each nested node then joins the result with its own oper."""
    result = all(field_matches(card, f) for f in node.get("fields") or [])
    for child in node.get("more") or []:
        if (child.get("oper") or "AND").upper() == "OR":
            result = result or node_matches(card, child)
        else:
            result = result and node_matches(card, child)
    return result


def field_names(node):
    return {f.get("name") for f in node.get("fields") or []}.union(*[field_names(c) for c in node.get("more") or []])


def select(body):
    """Virtual cards (made for a look-up, not saved by the user) only when the filter names is_virtual."""
    virtual = "is_virtual" in field_names(body)
    found = [c for c in CARDS.values() if not c["deleted"] and (virtual or not c["virtual"]) and node_matches(c, body)]
    desc = "asc" not in (body.get("order_by") or "created_at desc").lower()
    return sorted(found, key=lambda c: c["created"], reverse=desc)


@route("POST", "/api/v1/user/card/list")
def card_list(req):
    body = req.json() or {}
    found = select(body)
    offset, limit = body.get("offset") or 0, body.get("limit")
    found = found[offset:offset + limit] if limit else found[offset:]
    return data([card_json(c, "ids") for c in found])


@route("POST", "/api/v1/user/card/count")
def card_count(req):
    return data(len(select(req.json() or {})))


# ---- versions and history --------------------------------------------------------------------------

@route("GET", "/api/v1/user/card/versions/([^/]+)")
def versions(req, uid):
    card = get_card(uid)
    # The current version is sent without created_at: that is how the app tells it apart.
    return data([{"uid": v["uid"], "base_entity_uid": uid,
                  "created_at": None if v["uid"] == card["version_uid"] else iso(v["created"])}
                 for v in reversed(card["versions"])])


@route("GET", "/api/v1/user/card/history/([^/]+)")
def changing_history(req, uid):
    card = get_card(uid)
    return data([{"first": {"updated_at": iso(c["updated_at"])}, "second": c["second"]}
                 for c in reversed(card["changes"])])


@route("GET", "/api/v1/attachment/recognition-history/([^/]+)")
def recognition_history(req, uid):
    card = CARDS.get(uid) or CARDS.get((ATTACHMENTS.get(uid) or {}).get("card_uid"))
    if card is None:
        raise not_found("Карточка не найдена")
    return data(list(reversed(card["recognitions"])))


# ---- attachments ------------------------------------------------------------------------------------

def get_attachment(uid):
    att = ATTACHMENTS.get(uid)
    if att is None:
        raise not_found("Вложение не найдено")
    return att


def human_size(size):
    for unit in ("B", "KB", "MB"):
        if size < 1024 or unit == "MB":
            return ("%d %s" % (size, unit)) if unit == "B" else ("%.1f %s" % (size, unit))
        size /= 1024.0


def attachment_json(a):
    return {
        "uid": a["uid"], "card_uid": a["card_uid"], "type": a["type"],
        "url": base_url() + "/api/v1/attachment/downloadcontent/" + a["uid"],
        "content_type": a["content_type"], "created_at": iso(a["created"]), "is_deleted": a["deleted"],
        "recognized_at": iso(a["recognized_at"]), "recognized": a["recognized"], "is_applied": a["applied"],
        "size": len(a["bytes"]), "sizeHuman": human_size(len(a["bytes"])),
    }


def attachment_change(card, att_type, new, old):
    wrap = (lambda a: [{"uid": a["uid"]}] if a else None)
    record_change(card, [{"field": att_type, "oper": "UPDATE" if old and new else "ADD" if new else "DELETE",
                          "new_value": wrap(new), "old_value": wrap(old), "title": att_type}])


def read_upload(req):
    """The first file part of a multipart body (form-data or mixed): name, content type, bytes."""
    ctype = req.headers.get("Content-Type") or ""
    if not ctype.startswith("multipart/"):
        raise fail(400, "Ожидается multipart с файлом")
    msg = email.parser.BytesParser().parsebytes(b"Content-Type: " + ctype.encode() + b"\r\n\r\n" + req.body)
    for part in msg.get_payload() if msg.is_multipart() else []:
        name = part.get_filename() or part.get_param("name", header="content-disposition") or "file"
        content = part.get_payload(decode=True) or b""
        given = part.get("Content-Type")
        return name, (given and part.get_content_type()) or mimetypes.guess_type(name)[0] or "application/octet-stream", content
    raise fail(400, "В запросе нет файла")


@route("POST", "/api/v1/attachment/upload")
def upload(req):
    card = get_card(req.query.get("card_uid", ""))
    att_type = req.query.get("attachment_type")
    if att_type not in [t[0] for t in catalog.ATTACHMENT_TYPES]:
        raise fail(400, "Неизвестный тип вложения: %s" % att_type)
    name, content_type, content = read_upload(req)
    if not content:
        raise fail(400, "Файл пуст")
    old = None
    for a in ATTACHMENTS.values():   # each of these types is kept once: a new file replaces the old one
        if a["card_uid"] == card["uid"] and a["type"] == att_type and not a["deleted"]:
            a["deleted"], old = True, a
    uid = new_id()
    att = ATTACHMENTS[uid] = {"uid": uid, "card_uid": card["uid"], "type": att_type, "name": name,
                              "content_type": content_type, "bytes": content, "created": now(), "deleted": False,
                              "recognized_at": None, "recognized": None, "applied": False, "values": {}}
    attachment_change(card, att_type, att, old)
    card["updated"] = now()
    return data(attachment_json(att))


@route("POST", "/api/v1/attachment/delete/([^/]+)")
def delete_attachment(req, uid):
    att = get_attachment(uid)
    if not att["deleted"]:
        att["deleted"] = True
        card = CARDS.get(att["card_uid"])
        if card:
            attachment_change(card, att["type"], None, att)
    return data(attachment_json(att))


@route("GET", "/api/v1/attachment/list/([^/]+)")
def attachment_list(req, card_uid):
    get_card(card_uid)
    flag = req.query.get("is_deleted")
    found = [a for a in ATTACHMENTS.values() if a["card_uid"] == card_uid
             and (flag is None or a["deleted"] == (flag == "true"))]
    return data([attachment_json(a) for a in sorted(found, key=lambda a: a["created"])])


@route("GET", "/api/v1/attachment/infocontent/([^/]+)")
def attachment_info(req, uid):
    att = get_attachment(uid)
    return data({"meta": {"size": len(att["bytes"]), "size_human": human_size(len(att["bytes"])),
                          "original_name": att["name"]}})


@route("GET", "/api/v1/attachment/downloadcontent/([^/]+)")
def attachment_content(req, uid):
    att = get_attachment(uid)
    return Reply(200, att["bytes"], att["content_type"],
                 {"Content-Disposition": 'inline; filename="%s"' % att["name"].replace('"', "")})


# ---- recognition: the document's text is read from the file (key: value lines, e.g. in a PNG text
# chunk, a JPEG comment or a text/PDF file) ----------------------------------------------------------

ALIASES = {   # recognised item -> the names it may carry in the file
    "surname": ["surname", "last_name", "фамилия"],
    "first_name": ["first_name", "имя"],
    "other_name": ["other_name", "patronymic", "отчество"],
    "date_of_birth": ["date_of_birth", "birth", "дата рождения"],
    "place_of_birth": ["place_of_birth", "место рождения"],
    "series_and_number": ["series_and_number", "passport", "driver_license", "серия и номер", "номер"],
    "issuing_authority": ["issuing_authority", "кем выдан"],
    "date_of_issue": ["date_of_issue", "passport_date", "driver_license_date", "дата выдачи"],
    "subdivision_code": ["subdivision_code", "код подразделения"],
    "category": ["category", "driver_license_category", "категория"],
}
# card field each recognised item fills, per document type
TO_CARD = {
    "PassportRF_MainUTurn": {"surname": "last_name", "first_name": "first_name", "other_name": "patronymic",
                             "date_of_birth": "birth", "series_and_number": "passport", "date_of_issue": "passport_date"},
    "DrivingLicense_FrontSide_2011": {"surname": "last_name", "first_name": "first_name", "other_name": "patronymic",
                                      "date_of_birth": "birth", "series_and_number": "driver_license",
                                      "date_of_issue": "driver_license_date", "category": "driver_license_category"},
}


def tidy(field, value):
    value = value.strip().strip('"').strip()
    if field in ("birth", "passport_date", "driver_license_date"):
        day = parse_date(value)
        return day.strftime("%d.%m.%Y") if day else None
    if field == "passport":
        d = digits(value)
        return "%s %s" % (d[:4], d[4:]) if len(d) == 10 else None
    if field == "driver_license":
        v = re.sub(r"[\s-]", "", value.upper())
        return v if re.fullmatch(r"\d{2}[\dA-ZА-Я]{2}\d{6}", v) else None
    if field in ("last_name", "first_name", "patronymic"):
        return value.title() if re.fullmatch(r"[А-Яа-яЁё\- ]+", value) else None
    return value or None


def recognize(att, card):
    text = att["bytes"].decode("utf-8", "ignore")
    found = {}
    for item, names in ALIASES.items():
        for name in names:
            m = re.search(r"(?i)(?<![\w])%s(?![\w])\s*[:=\x00]\s*([^\r\n\x00;]+)" % re.escape(name), text)
            if m:
                found[item] = m.group(1).strip().strip('"').strip()
                break
    values = {}
    for item, field in TO_CARD[att["type"]].items():
        if item in found and tidy(field, found[item]):
            values[field] = tidy(field, found[item])
    status = "SUCCESS" if values else "DOCUMENT_TYPE_NOT_MATCH"
    doc = {k: {"text": found.get(k, "")} for k in ALIASES if k != "category" or "Driving" in att["type"]}
    key = "passport_main" if att["type"] == "PassportRF_MainUTurn" else "driver_license_front"
    att.update(recognized_at=now(), values=values,
               recognized={"check_person": {"recognition_doc_by_type": {key: doc, "status": status}}})
    for field, value in values.items():
        card["recognitions"].append({"name": field, "value": value, "document_type": att["type"],
                                     "recognized_date": iso(att["recognized_at"])})


@route("POST", "/api/v1/attachment/recognize/([^/]+)")
def recognize_attachment(req, uid):
    att = get_attachment(uid)
    if att["type"] not in TO_CARD:
        raise fail(400, "Этот тип документа не распознаётся")
    recognize(att, get_card(att["card_uid"]))
    return data(attachment_json(att))


@route("POST", "/api/v1/attachment/appyrecognized/([^/]+)")
def apply_recognized(req, card_uid):
    card = get_card(card_uid)
    recognized = {}
    for att in sorted(ATTACHMENTS.values(), key=lambda a: a["created"]):
        if att["card_uid"] == card_uid and not att["deleted"] and att["type"] in TO_CARD:
            if att["recognized_at"] is None:
                recognize(att, card)
            recognized.update(att["values"])
            att["applied"] = True
    current = dict(card["query"])
    with_replace = dict(current, **recognized)
    without_replace = dict(current, **{k: v for k, v in recognized.items() if blank(current.get(k))})
    replacing = [{"name": k, "current_value": current[k], "new_value": v} for k, v in recognized.items()
                 if not blank(current.get(k)) and current[k] != v]
    set_query(card, with_replace)
    card["updated"] = now()
    return data({"current": current, "afterApplyRecognizedWithReplace": with_replace,
                 "afterApplyRecognizedWithoutReplace": without_replace, "replacingFields": replacing})


# ---- folders ------------------------------------------------------------------------------------------

def folder_json(g):
    return {"uid": g["uid"], "name": g["name"], "color": g["color"], "mark": g["mark"],
            "report_entity_type": g["report_entity_type"], "_deleted": g["deleted"], "_in_trash": False,
            "client_id": reports.client_id(), "parent_uid": None, "version_uid": g["uid"]}


@route("GET", "/api/v1/user/group/rootcontent")
def root_content(req):
    return data([folder_json(g) for g in GROUPS.values() if not g["deleted"]])


@route("POST", "/api/v1/user/group/save")
def save_folder(req):
    body = req.json() or {}
    color = body.get("color")
    if color is not None and not re.fullmatch(r"#[0-9A-Fa-f]{6}([0-9A-Fa-f]{2})?", color):
        raise fail(400, "Цвет задаётся как #RRGGBB")
    if body.get("uid"):
        group = GROUPS.get(body["uid"])
        if group is None or group["deleted"]:
            raise not_found("Папка не найдена")
    else:
        if not (body.get("name") or "").strip():
            raise fail(400, "У папки должно быть имя")
        group = GROUPS[add_group(body["name"].strip(), body.get("report_entity_type"))]
    if (body.get("name") or "").strip():
        group["name"] = body["name"].strip()
    if "color" in body:
        group["color"] = color
    if body.get("mark"):
        group["mark"] = body["mark"]
    if body.get("_deleted") and group["uid"] not in DEFAULT_GROUP.values():
        group["deleted"] = True
        for card in CARDS.values():
            if card["parent_uid"] == group["uid"]:
                card["parent_uid"] = DEFAULT_GROUP[card["type"]]
    return data(folder_json(group))


def move_cards(card_uids, group_uid):
    group = GROUPS.get(group_uid or "")
    if group is None or group["deleted"]:
        raise not_found("Папка не найдена")
    for uid in card_uids:
        get_card(uid)["parent_uid"] = group_uid
    return data({"entities_uids": card_uids, "new_group_uid": group_uid})


@route("POST", "/api/v1/user/group/move")
def move(req):
    body = req.json() or {}
    return move_cards([body.get("entity_uid") or ""], body.get("new_group_uid"))


@route("POST", "/api/v1/user/group/movelist")
def move_list(req):
    body = req.json() or {}
    return move_cards(body.get("entities_uids") or [], body.get("new_group_uid"))


# ---- the vehicle short report --------------------------------------------------------------------------

@route("GET", "/api/v1/user/card/short-report/([^/]+)")
def short_report(req, uid):
    card = get_card(uid)
    query = card["query"]
    if card["type"] != "VEHICLE":
        raise fail(400, "Краткий отчёт есть только для ТС")
    if not any(query.get(k) for k in ("vin", "grz", "body", "osago", "osago_number")):
        raise fail(400, "Не указан VIN, ГРЗ, номер кузова или полис")
    vehicle = catalog.find_vehicle(query)
    if vehicle is None:
        raise not_found("Транспортное средство не найдено")
    return data(dict(query, tech_data=catalog.tech_data(vehicle), identifiers=catalog.identifiers(vehicle),
                     primary_field=query.get("primary_field") or ""))
