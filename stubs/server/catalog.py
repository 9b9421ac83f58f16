# Stand-in for the app's backend (not rebuilt), for tests and the start command: what the service
# offers (checks with their fields and monthly quotas, attachment types, countries, regions, report
# block types, OSAGO series) and the small registers the checks are run against.
from datetime import date, timedelta

import cards
from base import data, route

# Report block types: name -> title.
BLOCKS = {
    "PASSPORT": "Действительность паспорта",
    "FSSP": "Исполнительные производства",
    "WANTED": "Розыск МВД",
    "INN": "ИНН физического лица",
    "DRIVER_LICENSE": "Водительское удостоверение",
    "SCORING_FZ": "Скоринг: финансовая благонадёжность",
    "SCORING_PB": "Скоринг: платёжная дисциплина",
    "SCORING_DQ": "Скоринг: качество данных",
    "VEHICLE_REGISTRATION": "Регистрация ТС",
    "VEHICLE_RESTRICTIONS": "Ограничения и розыск ТС",
    "VEHICLE_PLEDGE": "Залоги",
    "OSAGO": "Полис ОСАГО",
}
BLOCK_SHORT = {
    "PASSPORT": "Паспорт", "FSSP": "ФССП", "WANTED": "Розыск", "INN": "ИНН", "DRIVER_LICENSE": "ВУ",
    "SCORING_FZ": "ФЗ", "SCORING_PB": "ПБ", "SCORING_DQ": "DQ", "VEHICLE_REGISTRATION": "ГИБДД",
    "VEHICLE_RESTRICTIONS": "Ограничения", "VEHICLE_PLEDGE": "Залоги", "OSAGO": "ОСАГО",
}

NAMES = {"last_name": True, "first_name": True, "patronymic": False, "birth": True}
VEHICLE_IDS = {"vin": False, "grz": False, "body": False}

# uid -> article; "fields" maps a field name to whether the check requires it.
ARTICLES = {a["uid"]: a for a in [
    {"uid": "person-passport", "name": "Проверка действительности паспорта", "entity_type": "PERSON",
     "limit": 20, "blocks": ["PASSPORT"], "fields": dict(NAMES, passport=True, passport_date=False),
     "hint": "ФИО, дата рождения, серия и номер паспорта", "incompatible": []},
    {"uid": "person-fssp", "name": "Исполнительные производства ФССП", "entity_type": "PERSON",
     "limit": 10, "blocks": ["FSSP"], "fields": dict(NAMES, region=False, country=False),
     "hint": "ФИО, дата рождения, регион, страна", "incompatible": []},
    {"uid": "person-wanted", "name": "Розыск МВД", "entity_type": "PERSON",
     "limit": 2, "blocks": ["WANTED"], "fields": dict(NAMES),
     "hint": "ФИО и дата рождения", "incompatible": []},
    {"uid": "person-inn", "name": "Поиск ИНН", "entity_type": "PERSON",
     "limit": 5, "blocks": ["INN"], "fields": dict(NAMES, passport=True, inn=False),
     "hint": "ФИО, дата рождения, паспорт", "incompatible": []},
    {"uid": "person-driver", "name": "Проверка водительского удостоверения", "entity_type": "PERSON",
     "limit": 5, "blocks": ["DRIVER_LICENSE"],
     "fields": {"driver_license": True, "driver_license_date": True, "driver_license_category": False, "birth": False},
     "hint": "Номер и дата выдачи ВУ", "incompatible": ["person-scoring"]},
    {"uid": "person-scoring", "name": "Скоринг благонадёжности", "entity_type": "PERSON",
     "limit": 3, "blocks": ["SCORING_FZ", "SCORING_PB", "SCORING_DQ"],
     "fields": dict(NAMES, passport=True, snils=False, phone=False),
     "hint": "ФИО, дата рождения, паспорт; СНИЛС и телефон по желанию", "incompatible": ["person-driver"]},
    {"uid": "vehicle-registration", "name": "Регистрационные данные ГИБДД", "entity_type": "VEHICLE",
     "limit": 10, "blocks": ["VEHICLE_REGISTRATION"], "fields": dict(VEHICLE_IDS),
     "hint": "VIN, ГРЗ или номер кузова", "incompatible": ["vehicle-osago"]},
    {"uid": "vehicle-restrictions", "name": "Ограничения и розыск ТС", "entity_type": "VEHICLE",
     "limit": 5, "blocks": ["VEHICLE_RESTRICTIONS"], "fields": dict(VEHICLE_IDS),
     "hint": "VIN, ГРЗ или номер кузова", "incompatible": ["vehicle-osago"]},
    {"uid": "vehicle-pledge", "name": "Реестр залогов", "entity_type": "VEHICLE",
     "limit": 2, "blocks": ["VEHICLE_PLEDGE"], "fields": dict(VEHICLE_IDS),
     "hint": "VIN, ГРЗ или номер кузова", "incompatible": ["vehicle-osago"]},
    {"uid": "vehicle-osago", "name": "Проверка полиса ОСАГО", "entity_type": "VEHICLE",
     "limit": 5, "blocks": ["OSAGO"], "fields": {"osago_series": True, "osago_number": True},
     "hint": "Серия и номер полиса", "incompatible": ["vehicle-registration", "vehicle-restrictions", "vehicle-pledge"]},
]}

FIELD_ORDER = ["last_name", "first_name", "patronymic", "birth", "passport", "passport_date", "inn", "snils",
               "phone", "region", "country", "driver_license", "driver_license_date", "driver_license_category",
               "vin", "grz", "body", "osago_series", "osago_number"]
FIELD_OPTIONS = {"passport": {"length": 10}, "snils": {"length": 11}, "inn": {"length": 12},
                 "driver_license": {"length": 10}, "osago_number": {"length": 10},
                 "region": {"regions_selection_type": "multiple"}, "vin": {"length": 17}, "grz": {"length": 9},
                 "body": {"length": 15}}

ATTACHMENT_TYPES = [
    # name, title, short title, recognisable, one time only
    ("PassportRF_MainUTurn", "Паспорт РФ (главный разворот)", "Паспорт", True, True),
    ("PassportRF_RegistrationPage", "Паспорт РФ (страница регистрации)", "Прописка", False, True),
    ("DrivingLicense_FrontSide_2011", "ВУ лицевая сторона", "ВУ", True, True),
    ("DrivingLicense_Reverse_2011", "ВУ обратная сторона", "ВУ (оборот)", False, True),
    ("DrivingLicense_Reverse_2014", "ВУ обратная сторона, 2014 г.", "ВУ (оборот)", False, True),
    ("PermissionToPersonalData", "Согласие на обработку ПД", "Согласие", False, True),
    ("PersonSelfPhoto", "Фото физлица", "Фото", False, True),
]
RECOGNIZABLE = {t[0] for t in ATTACHMENT_TYPES if t[3]}

COUNTRIES = [
    ("Россия", "Российская Федерация", "RU", "RUS", "643"),
    ("Казахстан", "Республика Казахстан", "KZ", "KAZ", "398"),
    ("Беларусь", "Республика Беларусь", "BY", "BLR", "112"),
    ("Узбекистан", "Республика Узбекистан", "UZ", "UZB", "860"),
    ("Таджикистан", "Республика Таджикистан", "TJ", "TJK", "762"),
    ("Киргизия", "Киргизская Республика", "KG", "KGZ", "417"),
    ("Армения", "Республика Армения", "AM", "ARM", "051"),
    ("Азербайджан", "Азербайджанская Республика", "AZ", "AZE", "031"),
    ("Молдова", "Республика Молдова", "MD", "MDA", "498"),
    ("Грузия", "Грузия", "GE", "GEO", "268"),
    ("Украина", "Украина", "UA", "UKR", "804"),
    ("Китай", "Китайская Народная Республика", "CN", "CHN", "156"),
    ("Турция", "Турецкая Республика", "TR", "TUR", "792"),
    ("Германия", "Федеративная Республика Германия", "DE", "DEU", "276"),
]

REGIONS = [
    ("Москва", "г. Москва", ["77", "97", "99", "177", "197", "199", "777", "797", "799", "977"]),
    ("Московская область", "Московская область", ["50", "90", "150", "190", "750", "790"]),
    ("Санкт-Петербург", "г. Санкт-Петербург", ["78", "98", "178", "198"]),
    ("Ленинградская область", "Ленинградская область", ["47", "147"]),
    ("Краснодарский край", "Краснодарский край", ["23", "93", "123", "193"]),
    ("Свердловская область", "Свердловская область", ["66", "96", "196"]),
    ("Новосибирская область", "Новосибирская область", ["54", "154"]),
    ("Татарстан", "Республика Татарстан", ["16", "116", "716"]),
    ("Нижегородская область", "Нижегородская область", ["52", "152"]),
    ("Ростовская область", "Ростовская область", ["61", "161", "761"]),
    ("Самарская область", "Самарская область", ["63", "163", "763"]),
    ("Челябинская область", "Челябинская область", ["74", "174", "774"]),
    ("Приморский край", "Приморский край", ["25", "125"]),
]

OSAGO_SERIES = ["ХХХ", "ТТТ", "ААВ", "ААС", "МММ", "ННН", "ЕЕЕ", "ККК", "РРР"]

# The vehicle register the vehicle checks and the short report read.
VEHICLES = [
    {"vin": "XTAGFK330KY123456", "grz": "А123ВС77", "body": "GFK330KY123456", "sts": "7723123456",
     "brand": "LADA", "model": "Vesta", "year": 2019, "type": "Легковой седан", "drive": ("Передний", "FRONT"),
     "wheel": "LEFT", "fuel": ("Бензин", "PETROL"), "hp": 106, "volume": 1596, "color": ("Белый", "WHITE"),
     "weight": (1670, 1230), "owners": 2, "restrictions": [], "wanted": False, "pledge": None},
    {"vin": "XW7BF4FK10S123457", "grz": "М456ОР99", "body": "ASV50-1234567", "sts": "9945654321",
     "brand": "Toyota", "model": "Camry", "year": 2017, "type": "Легковой седан", "drive": ("Передний", "FRONT"),
     "wheel": "LEFT", "fuel": ("Бензин", "PETROL"), "hp": 181, "volume": 2494, "color": ("Чёрный", "BLACK"),
     "weight": (2100, 1550), "owners": 3, "restrictions": ["Запрет на регистрационные действия (ФССП)"],
     "wanted": False, "pledge": "АО «Первый кредитный банк», договор от 12.04.2021"},
    {"vin": "Z94CB41AAFR123458", "grz": "Е789КХ178", "body": "CB41AAFR123458", "sts": "7898765432",
     "brand": "Kia", "model": "Rio", "year": 2015, "type": "Легковой седан", "drive": ("Передний", "FRONT"),
     "wheel": "LEFT", "fuel": ("Бензин", "PETROL"), "hp": 123, "volume": 1591, "color": ("Серебристый", "SILVER"),
     "weight": (1565, 1115), "owners": 4, "restrictions": [], "wanted": True, "pledge": None},
    {"vin": None, "grz": "Т321УХ125", "body": "HDJ101-0012345", "sts": "2511223344",
     "brand": "Toyota", "model": "Land Cruiser", "year": 1998, "type": "Легковой универсал",
     "drive": ("Полный", "FULL"), "wheel": "RIGHT", "fuel": ("Дизель", "DIESEL"), "hp": 204, "volume": 4164,
     "color": ("Зелёный", "GREEN"), "weight": (3260, 2450), "owners": 6, "restrictions": [], "wanted": False,
     "pledge": None},
]

TODAY = date.today()
# OSAGO policies: (series, number) -> index in VEHICLES, valid from, valid to.
POLICIES = {
    ("ХХХ", "0123456789"): (0, TODAY - timedelta(days=100), TODAY + timedelta(days=265)),
    ("ТТТ", "7012345678"): (1, TODAY - timedelta(days=500), TODAY - timedelta(days=135)),
    ("ААВ", "5550001112"): (3, TODAY - timedelta(days=30), TODAY + timedelta(days=335)),
}

# The person register: (last name, first name, birth) -> what the registers hold on that person.
PERSONS = {
    ("иванов", "иван", "01.01.1980"): {"inn": "500100732259", "debts": [("12345/23/77001-ИП", 30300), ("2233/24/77001-ИП", 15000)],
                                       "wanted": False},
    ("петров", "пётр", "15.05.1975"): {"inn": "773400211573", "debts": [], "wanted": True},
    ("сидорова", "анна", "20.11.1990"): {"inn": "526317984689", "debts": [], "wanted": False},
}
INVALID_PASSPORTS = {"4500000001", "4510999999"}

LATIN_TO_CYRILLIC = str.maketrans("ABEKMHOPCTYX", "АВЕКМНОРСТУХ")


def norm_id(value):
    """Upper case without spaces or dashes; plate letters written in Latin are read as Cyrillic."""
    return "".join(ch for ch in str(value or "").upper() if ch.isalnum())


def find_vehicle(query):
    """The register entry matching the query's VIN, plate or body number, else None."""
    query = query or {}
    ident = ((query.get("identifiers") or {}).get("vehicle") or {})
    wanted = {
        "vin": norm_id(query.get("vin") or ident.get("vin")),
        "grz": norm_id(query.get("grz") or ident.get("reg_num")).translate(LATIN_TO_CYRILLIC),
        "body": norm_id(query.get("body") or ident.get("body")),
    }
    order = [query.get("primary_field")] + ["vin", "grz", "body"]
    for key in order:
        if key in wanted and wanted[key]:
            for v in VEHICLES:
                stored = norm_id(v[key])
                if key == "grz":
                    stored = stored.translate(LATIN_TO_CYRILLIC)
                if stored and stored == wanted[key]:
                    return v
    policy = find_policy(query)
    return VEHICLES[policy[0]] if policy else None


def find_policy(query):
    """(vehicle index, valid from, valid to) of the query's OSAGO policy, else None."""
    series, number = query.get("osago_series"), query.get("osago_number")
    if not (series and number) and " " in (query.get("osago") or "").strip():
        series, number = query["osago"].strip().split(" ", 1)
    if not (series and number):
        return None
    return POLICIES.get((series.strip().upper().translate(LATIN_TO_CYRILLIC), norm_id(number)))


def tech_data(v):
    """CarTechData JSON of a register entry."""
    return {
        "type": {"name": v["type"]},
        "year": v["year"],
        "brand": {"name": {"original": "%s %s" % (v["brand"], v["model"])}, "logotype": None},
        "drive": {"type": v["drive"][0], "type_id": v["drive"][1]},
        "wheel": {"position": v["wheel"], "position_id": v["wheel"]},
        "engine": {"fuel": {"type": v["fuel"][0], "type_id": v["fuel"][1]},
                   "power": {"hp": v["hp"], "kw": round(v["hp"] * 0.7355, 1)}, "volume": v["volume"]},
        "body": {"color": {"name": v["color"][0], "type": v["color"][1]}},
        "weight": {"max": v["weight"][0], "netto": v["weight"][1]},
    }


def identifiers(v):
    return {"vehicle": {"vin": v["vin"], "reg_num": v["grz"], "body": v["body"], "sts": v["sts"]}}


def find_person(query):
    key = ((query.get("last_name") or "").strip().lower().replace("ё", "е"),
           (query.get("first_name") or "").strip().lower().replace("ё", "е"),
           (query.get("birth") or "").strip())
    for (last, first, birth), entry in PERSONS.items():
        if (last.replace("ё", "е"), first.replace("ё", "е"), birth) == key:
            return entry
    return None


def used(article_uid):
    """Checks of this article started in the current month."""
    month = TODAY.replace(day=1)
    return sum(1 for c in cards.CARDS.values() for ch in c["checks"]
               if ch["article_uid"] == article_uid and ch["created"].date() >= month)


def remaining(article_uid):
    return ARTICLES[article_uid]["limit"] - used(article_uid)


def article_json(a):
    return {
        "uid": a["uid"], "name": a["name"], "entity_type": a["entity_type"], "fields_hint": a["hint"],
        "incompatible_articles": a["incompatible"], "amount": remaining(a["uid"]),
        "balanses": [{"type": "MONTH", "quote": used(a["uid"]), "limit": a["limit"]}],
        "blocks": [{"name": b, "title": BLOCKS[b], "fullName": BLOCKS[b], "shortName": BLOCK_SHORT[b]} for b in a["blocks"]],
    }


@route("GET", "/api/v1/client/articles/available-with-hint")
def articles_with_hint(req):
    return data({"articles": [article_json(a) for a in ARTICLES.values()]})


@route("GET", "/api/v1/client/articles/all")
def articles_all(req):
    return data([article_json(a) for a in ARTICLES.values()])


@route("POST", "/api/v1/client/articles/required-fields")
def required_fields(req):
    uids = [u for u in ((req.json() or {}).get("articles_uids") or []) if u in ARTICLES]
    required = {}
    for uid in uids:
        for name, needed in ARTICLES[uid]["fields"].items():
            required[name] = required.get(name, False) or needed
    fields = [{"name": n, "type": "REQUIRED" if required[n] else "SUGGESTED", "options": FIELD_OPTIONS.get(n)}
              for n in FIELD_ORDER if n in required]
    if any(n in required for n in VEHICLE_IDS):
        validation = " || ".join(n for n in FIELD_ORDER if n in VEHICLE_IDS and n in required)
    else:
        validation = " && ".join(f["name"] for f in fields if f["type"] == "REQUIRED")
    return data({"fields": fields, "validation": validation})


@route("GET", "/api/v1/attachment/types")
def attachment_types(req):
    return data([{"name": n, "title": t, "short_title": s, "available_recognizing": r, "one_time_only": o,
                  "enabled": True, "entity_type": "PERSON"} for n, t, s, r, o in ATTACHMENT_TYPES])


@route("GET", "/api/v1/attachment/is-available-recognizing")
def recognition_available(req):
    return data(req.query.get("attachment_type") in RECOGNIZABLE)


def as_strings(req):
    return req.query.get("response_as_string") == "true"


@route("GET", "/api/v1/public/osago-series", auth=False)
def osago_series(req):
    return data(OSAGO_SERIES)


@route("GET", "/api/v1/public/countries", auth=False)
def countries(req):
    if as_strings(req):
        return data([c[0] for c in COUNTRIES])
    return data([{"title": t, "full_title": f, "code2": c2, "code3": c3, "code_num": n} for t, f, c2, c3, n in COUNTRIES])


@route("GET", "/api/v1/public/regions", auth=False)
def regions(req):
    if as_strings(req):
        return data([r[1] for r in REGIONS])
    return data([{"name": n, "fullName": f, "codes": c} for n, f, c in REGIONS])


@route("GET", "/api/v1/public/reportblocks/all(?:/(PERSON|VEHICLE))?", auth=False)
def report_blocks(req, entity_type=None):
    names = [b for a in ARTICLES.values() if entity_type in (None, a["entity_type"]) for b in a["blocks"]]
    return data([{"name": b, "title": BLOCKS[b]} for b in dict.fromkeys(names)])
