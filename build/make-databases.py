#!/usr/bin/env python3
"""Writes the three SQLite databases the app ships in src/main/assets.

All content is invented sample text. The output is deterministic: no randomness,
every choice is derived from the row index. Run: python3 build/make-databases.py
"""
import datetime
import os
import sqlite3

ASSETS = os.path.join(os.path.dirname(os.path.abspath(__file__)), "..", "src", "main", "assets")
VERSION = 20241215
CALENDAR, BIBLE, PRAYERS = "Q0FMRTI0LjIwMjQxMjE1", "MDBCQk9SLjIwMjQxMjE1", "UFJZMDAwLjIwMjQxMjE1"

WORDS = ("lumina pacea calea vremea casa cetatea izvorul vântul câmpul dealul "
         "pâinea apa cuvântul rodul gândul glasul ceasul pragul").split()
VERBS = "a venit|a rămas|s-a ridicat|a trecut|a privit|a vorbit|a tăcut|a dăruit".split("|")
NAMES = ("Mirodan Tavian Eleutor Sabinian Corvilă Dometrian Iustinel Varlaam Nectarie "
         "Lavrentiu Ermolin Teodul Paisian Casian Ilarion Sofronel Amfilohie Gherontie").split()
RANKS = ["Sf. Ierarh", "Sf. Mucenic", "Cuv.", "Sf. Apostol", "Sf. Prooroc", "Sf. Mc."]
PLACES = ["Velonia", "Carsida", "Tirnava", "Olmena", "Brădeni", "Sărica", "Muntenii de Sus", "Lovrin"]
WEEKDAYS = ["Luni", "Marți", "Miercuri", "Joi", "Vineri", "Sâmbătă", "Duminică"]
BOOKS = [("Cartea Izvoarelor", "Izv"), ("Cartea Păstorilor", "Păs"),
         ("Cântările Dimineții", "Cânt"), ("Epistola către Cetate", "Ep")]
MONTHS = [("Ianuarie", "Gerar", "9", "15"), ("Februarie", "Făurar", "10", "14"),
          ("Martie", "Mărțișor", "12", "12"), ("Aprilie", "Prier", "13", "11"),
          ("Mai", "Florar", "15", "9"), ("Iunie", "Cireșar", "15", "9"),
          ("Iulie", "Cuptor", "15", "9"), ("August", "Gustar", "14", "10"),
          ("Septembrie", "Răpciune", "12", "12"), ("Octombrie", "Brumărel", "11", "13"),
          ("Noiembrie", "Brumar", "9", "15"), ("Decembrie", "Undrea", "8", "16")]


def sentence(n, length=8):
    """An invented sentence of `length` words, chosen from n."""
    w = [WORDS[(n * 7 + i * 5) % len(WORDS)] for i in range(length)]
    return f"Și {w[0]} {VERBS[n % len(VERBS)]} peste {w[1]}, " + " ".join(w[2:]) + "."


def new_db(name):
    path = os.path.join(ASSETS, name)
    if os.path.exists(path):
        os.remove(path)
    db = sqlite3.connect(path)
    db.execute("CREATE TABLE version (parameter TEXT, value INTEGER)")
    db.execute("INSERT INTO version VALUES ('last_updated', ?)", (VERSION,))
    return db


def calendar_row(n, day):
    wd = day.weekday()  # 0 = Monday
    parts = []
    for k in range(1 + (n * 5 + day.year) % 6):  # 1 to 6 names, so some titles exceed 200 chars
        i = n * 3 + k * 11 + day.year
        parts.append(f"{RANKS[i % len(RANKS)]} {NAMES[i % len(NAMES)]}"
                     + (f", episcopul din {PLACES[i % len(PLACES)]}" if k % 2 == 0 else ""))
    # cross: '1' red cross (Sundays, big feasts), '2' black cross, '3' an unknown code, '' none
    cross = "1" if wd == 6 or n % 23 == 0 else "2" if n % 9 == 4 else "3" if n % 41 == 17 else ""
    # fasting: '1'..'6' on Wednesdays and Fridays, '7' an unknown code, '' none
    fasting = str(1 + (n // 7) % 6) if wd in (2, 4) else "7" if n % 31 == 10 else ""
    if cross == "1":
        parts[0] = f"<b>{parts[0]}</b>"
    celebration = "; ".join(parts)
    if fasting:
        celebration += " <b>(zi de post)</b>" if fasting in "1234" else " <i>(dezlegare)</i>"
    b1, b2 = BOOKS[n % 4][1], BOOKS[(n + 1) % 4][1]
    bible = f"Ap. {b1} {1 + n % 4}, {1 + n % 3}-{4 + n % 3}; Ev. {b2} {1 + n % 3}, {2 + n % 2}-{5 + n % 2}"
    return (n + 1, day.isoformat(), str(day.day), WEEKDAYS[wd], celebration, bible, cross, fasting)


def make_calendar():
    db = new_db(CALENDAR)
    for year in range(2024, 2031):
        db.execute(f"CREATE TABLE calendar_{year} (id INTEGER PRIMARY KEY, date TEXT, month_day TEXT, "
                   "week_day TEXT, celebration TEXT, bible_texts TEXT, cross TEXT, fasting TEXT)")
        first = datetime.date(year, 1, 1)
        days = (datetime.date(year + 1, 1, 1) - first).days
        db.executemany(f"INSERT INTO calendar_{year} VALUES (?,?,?,?,?,?,?,?)",
                       [calendar_row(n, first + datetime.timedelta(n)) for n in range(days)])
    db.execute("CREATE TABLE month_desc (id INTEGER PRIMARY KEY, name TEXT, popular_name TEXT, "
               "day_hours TEXT, nights_hours TEXT)")
    db.executemany("INSERT INTO month_desc VALUES (?,?,?,?,?)",
                   [(i + 1,) + m for i, m in enumerate(MONTHS)])
    db.execute("CREATE TABLE ordinances (category TEXT, year INTEGER, text TEXT)")
    for year in range(2024, 2031):
        items = "".join(f"<li>{sentence(year + i, 6)}</li>" for i in range(4))
        db.execute("INSERT INTO ordinances VALUES ('ordinances', ?, ?)",
                   (year, f"<h3>Rânduieli pentru anul {year}</h3><p>{sentence(year)}</p><ul>{items}</ul>"))
        holidays = "".join(f"<li><b>{d} {MONTHS[m][0].lower()}</b> – ziua {NAMES[(d + m) % len(NAMES)]}</li>"
                           for m, d in ((0, 1), (4, 1 + year % 7), (7, 15), (11, 1 + year % 5)))
        db.execute("INSERT INTO ordinances VALUES ('legal_holidays', ?, ?)",
                   (year, f"<h3>Zile libere în anul {year}</h3><ul>{holidays}</ul>"))
    db.commit()
    db.close()


def make_bible():
    db = new_db(BIBLE)
    db.execute("CREATE TABLE books (id INTEGER PRIMARY KEY, book_name TEXT, book_name_short TEXT)")
    db.execute("CREATE TABLE chapters (book_id INTEGER, chapter_id INTEGER, chapter_name TEXT)")
    db.execute("CREATE TABLE verses (book_id INTEGER, chapter_id INTEGER, verse_id INTEGER, verse TEXT)")
    for b, (name, short) in enumerate(BOOKS, 1):
        db.execute("INSERT INTO books VALUES (?,?,?)", (b, name, short))
        for c in range(1, 3 + (b % 3) + 1):  # 4, 5, 3, 4 chapters
            db.execute("INSERT INTO chapters VALUES (?,?,?)",
                       (b, c, f"Capitolul {c} – despre {WORDS[(b * 5 + c) % len(WORDS)]}"))
            for v in range(1, 4 + (b + c) % 5 + 1):  # 4..8 verses
                db.execute("INSERT INTO verses VALUES (?,?,?,?)", (b, c, v, sentence(b * 100 + c * 10 + v)))
    db.commit()
    db.close()


PRAYER_TYPES = [
    # The first type is a placeholder: choosing position 0 disables the category and title lists.
    ("- Alegeți tipul -", {"- Alegeți categoria -": ["- Alegeți rugăciunea -"]}),
    ("Rugăciuni zilnice", {"Rugăciuni de dimineață": ["La trezire", "Înainte de drum", "Pentru cei din casă"],
                           "Rugăciuni de seară": ["La apus", "Înainte de somn", "Pentru liniște", "Mulțumire"],
                           "Rugăciuni la masă": ["Înainte de masă", "După masă"]}),
    ("Rugăciuni la nevoi", {"Pentru bolnavi": ["Pentru cel suferind", "Pentru doctori", "La vindecare"],
                            "Pentru călători": ["La plecare", "Pe drum", "La întoarcere"],
                            "Pentru familie": ["Pentru părinți", "Pentru copii", "Pentru frați"]}),
    ("Acatiste și cântări", {"Cântări de laudă": ["Cântarea întâi", "Cântarea a doua", "Cântarea a treia"],
                             "Cântări de seară": ["Imnul luminii", "Imnul odihnei"]}),
]


def make_prayers():
    db = new_db(PRAYERS)
    db.execute("CREATE TABLE prayers (id INTEGER PRIMARY KEY, type TEXT, category TEXT, "
               "title_short TEXT, title_long TEXT, prayer TEXT)")
    n = 0
    for ptype, categories in PRAYER_TYPES:
        for category, titles in categories.items():
            for title in titles:
                n += 1
                long_title = f"{title} ({category.lower()})"
                if n == 1:
                    long_title = "Alegeți o rugăciune"
                    text = "<p>Alegeți mai întâi <b>tipul</b>, apoi categoria și rugăciunea dorită.</p>"
                else:
                    text = "".join(f"<p>{sentence(n * 10 + i, 7 + i)}</p>" for i in range(2 + n % 3)) + "<p><i>Amin.</i></p>"
                db.execute("INSERT INTO prayers VALUES (?,?,?,?,?,?)",
                           (n, ptype, category, title, long_title, text))
    db.commit()
    db.close()


if __name__ == "__main__":
    os.makedirs(ASSETS, exist_ok=True)
    make_calendar()
    make_bible()
    make_prayers()
