#!/usr/bin/env python3
"""Stand-in for Naasak's web portal (the real one can't be reached here).

Answers every call of ../../../shared/PORTAL-API.md from data.json and images/ beside this file,
on 127.0.0.1 port 80 (http) and 443 (https, for the form; cert.pem and key.pem in the folder given
as the first argument). What the app changes (users, favourites, ratings, devices, form posts) is
kept in memory while it runs. Two calls of its own serve the tests: /_stand-in/records (devices
and form posts) and /_stand-in/reset (back to data.json).
"""
import json
import os
import ssl
import sys
import threading
import urllib.parse
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

HERE = os.path.dirname(os.path.abspath(__file__))
LOCK = threading.Lock()
state = {}


def reset():
    with open(os.path.join(HERE, "data.json"), encoding="utf-8") as f:
        data = json.load(f)
    data["devices"] = {}
    data["forms"] = []
    state.clear()
    state.update(data)


def product_json(p, with_cat=False):
    rates = list(p["ratings"].values())
    item = {"productId": p["productId"], "productNameAr": p["productNameAr"], "desAr": p["desAr"],
            "averageRating": int(sum(rates) / len(rates) + 0.5) if rates else 0,
            "ratingCount": len(rates), "proImage": p["proImage"], "website": p["website"],
            "facebook": p["facebook"]}
    if with_cat:
        item["catId"] = p["catId"]
    return item


def region_of(p):
    return next(c["regionId"] for c in state["categories"] if c["catID"] == p["catId"])


def product(pid):
    return next((p for p in state["products"] if str(p["productId"]) == pid), None)


def news_json(n):
    return {k: n[k] for k in ("newsId", "newsTitleAr", "newsSourceAr", "newsDate", "newsDetailsAr", "newsYouTube")}


def regions(a):
    return [{"columnSettings": [{"_columnName": name, "_currentValue": r[key]} for name, key in
                                (("region_id", "id"), ("region_name_ar", "nameAr"),
                                 ("region_name_en", "nameEn"), ("isactive", "isActive"))]}
            for r in state["regions"]]


def faq(a):
    if len(a) == 1:
        return [{k: f[k] for k in ("faqCategoryId", "faqCategoryName", "faqCategoryDescription")}
                for f in state["faq"] if f["regionId"] == a[0]]
    return next((f["questions"] for f in state["faq"] if f["regionId"] == a[0] and f["faqCategoryId"] == a[1]), [])


def news(a):
    if len(a) == 2:
        found = sorted((n for n in state["news"] if n["regionId"] == a[0]), key=lambda n: n["newsDate"], reverse=True)
        return [news_json(n) for n in found[:int(a[1])]]
    return [news_json(n) for n in state["news"] if str(n["newsId"]) == a[0]]


def news_photos(a):
    return [{"photoFile": f} for n in state["news"] if str(n["newsId"]) == a[0] for f in n["photos"]]


def categories(a):
    return [{k: c[k] for k in ("catID", "catNameAr", "catImage")} for c in state["categories"] if c["regionId"] == a[0]]


def products(a):
    if len(a) == 1:
        p = product(a[0])
        return [product_json(p, True)] if p else []
    if len(a) == 2:
        return [product_json(p) for p in state["products"] if region_of(p) == a[0] and str(p["catId"]) == a[1]]
    region, area, cat, words = a
    return [product_json(p) for p in state["products"] if region_of(p) == region
            and (area == "0" or any(ad["streetId"] == area for ad in p["addresses"]))
            and (cat == "0" or str(p["catId"]) == cat)
            and (words == "null" or words in p["productNameAr"])]


def gallery(a):
    p = product(a[0])
    return [{"photoFile": f} for f in p["gallery"]] if p else []


def addresses(a):
    p = product(a[0])
    return p["addresses"] if p else []


def rating(a):
    rate, pid, uid = a
    p = product(pid)
    if p is None:
        return False
    p["ratings"][uid] = int(rate)
    return True


def register(a):
    users = state["users"]
    if len(a) == 2:
        user = next((u for u in users if u["username"] == a[0] and u["password"] == a[1]), None)
        return user["id"] if user else "اسم المستخدم أو كلمة المرور غير صحيحة"
    if any(u["username"] == a[0] for u in users):
        return "اسم المستخدم مستخدم من قبل"
    users.append({"id": str(max(int(u["id"]) for u in users) + 1), "username": a[0], "password": a[1], "email": a[2]})
    return "تم التسجيل بنجاح"


def favorite(a):
    favs = state["favorites"].setdefault(a[0], [])
    if len(a) == 1:
        return [{"productId": pid, "catId": product(str(pid))["catId"]} for pid in favs]
    pid = int(a[2])
    if pid in favs:
        favs.remove(pid)
        return "Record Deleted"
    favs.append(pid)
    return "Record Added"


def android_users(a):
    if len(a) == 1:
        return state["devices"].pop(a[0], None) is not None
    state["devices"][a[0]] = {"regionId": a[1], "uid": a[2], "androidId": a[3]}
    return True


API = {"regions": regions, "faq": faq, "news": news, "newsphotos": news_photos, "categories": categories,
       "products": products, "productsgallery": gallery, "productsaddress": addresses,
       "productrating": rating, "register": register, "favorite": favorite, "androidusers": android_users}


class Handler(BaseHTTPRequestHandler):

    def send(self, code, body, kind="application/json; charset=utf-8"):
        self.send_response(code)
        self.send_header("Content-Type", kind)
        self.send_header("Content-Length", str(len(body)))
        self.end_headers()
        self.wfile.write(body)

    def send_json(self, value):
        self.send(200, json.dumps(value, ensure_ascii=False).encode("utf-8"))

    def do_GET(self):
        parts = [urllib.parse.unquote(s) for s in urllib.parse.urlsplit(self.path).path.split("/") if s]
        head = [s.lower() for s in parts[:2]]
        with LOCK:
            if len(head) == 2 and head[0] == "api" and head[1] in API:
                return self.send_json(API[head[1]](parts[2:]))
            if head[:1] == ["images"] and len(parts) == 3:
                folder = next((d for d in os.listdir(os.path.join(HERE, "images")) if d.lower() == head[1]), "")
                path = os.path.join(HERE, "images", folder, os.path.basename(parts[2]))
                if folder and os.path.isfile(path):
                    with open(path, "rb") as f:
                        return self.send(200, f.read(), "image/png")
            if head == ["_stand-in", "records"]:
                return self.send_json({"devices": state["devices"], "forms": state["forms"]})
            if head == ["_stand-in", "reset"]:
                reset()
                return self.send_json(True)
        self.send(404, b"not found", "text/plain")

    def do_POST(self):
        parts = urllib.parse.urlsplit(self.path).path.split("/")
        body = self.rfile.read(int(self.headers.get("Content-Length", 0))).decode("utf-8")
        if len(parts) == 5 and parts[1:3] == ["forms", "d"] and parts[4] == "formResponse":
            fields = dict(urllib.parse.parse_qsl(body, keep_blank_values=True))
            with LOCK:
                state["forms"].append({"form": parts[3], "fields": fields})
            print("form post", parts[3], json.dumps(fields, ensure_ascii=False), flush=True)
            return self.send(200, b"ok", "text/plain")
        self.send(404, b"not found", "text/plain")

    def log_message(self, fmt, *args):
        print(self.headers.get("Host", "-"), fmt % args, flush=True)


def main():
    run = sys.argv[1] if len(sys.argv) > 1 else os.path.join(HERE, "..", "run")
    reset()
    http = ThreadingHTTPServer(("127.0.0.1", 80), Handler)
    https = ThreadingHTTPServer(("127.0.0.1", 443), Handler)
    context = ssl.SSLContext(ssl.PROTOCOL_TLS_SERVER)
    context.load_cert_chain(os.path.join(run, "cert.pem"), os.path.join(run, "key.pem"))
    https.socket = context.wrap_socket(https.socket, server_side=True)
    threading.Thread(target=https.serve_forever, daemon=True).start()
    print("stand-in portal ready on 127.0.0.1:80 and :443", flush=True)
    http.serve_forever()


if __name__ == "__main__":
    main()
