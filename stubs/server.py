#!/usr/bin/env python3
"""Stand-in for the company's API server (which can't be had here).

A small working replacement of the endpoints the app calls, Python 3 standard library only.
Its state comes from the JSON files in stubs/data/ and is kept in memory while it runs.
  API port (default 18888): /api/...     download port (default 15555): files in stubs/data/files/
  file port (default 16666): /filemanage/api/... uploads, kept in stubs/data/uploads/
Sign-in is a plain stand-in: an SMS code is "sent" by printing it on this server's output.
Run: python3 stubs/server.py [--host 127.0.0.1] [--api-port 18888] [--download-port 15555] [--file-port 16666]
"""
import argparse
import base64
import binascii
import html
import json
import os
import random
import threading
import uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
DATA = os.path.join(HERE, "data")
FILES = os.path.join(DATA, "files")
LOCK = threading.Lock()
DOWNLOAD_BASE = "http://127.0.0.1:15555/"   # set in main() from the host and download port


def load(name):
    with open(os.path.join(DATA, name), encoding="utf-8") as f:
        return json.load(f)


STATE = {
    "users": load("users.json"),        # users: UserName, UserNum, RealName, MobileNum, Enabled, SAP user info
    "devices": load("devices.json"),    # registered devices: deviceId -> UserName
    "menus": load("menus.json"),
    "version": load("version.json"),
    "tokens": {},                       # token -> UserName
    "codes": {},                        # deviceId -> (mobile, code)
}


class NoCase(dict):
    """Query and login-body keys, matched without regard to case (the helpers send AppId, the app appid)."""
    def __init__(self, pairs=()):
        super().__init__((k.lower(), v) for k, v in pairs)

    def get(self, key, default=None):
        return super().get(key.lower(), default)

    def __getitem__(self, key):
        return super().__getitem__(key.lower())


def fields(body):
    return json.loads(body or "{}", object_pairs_hook=NoCase)


def user_by(key, value):
    return next((u for u in STATE["users"] if u.get(key) == value), None)


def login_answer(user, message="登录成功"):
    token = uuid.uuid4().hex
    STATE["tokens"][token] = user["UserName"]
    return {"Tag": "1", "Message": message, "Token": token,
            "User": {"UserName": user["UserName"], "UserNum": user["UserNum"], "RealName": user["RealName"]},
            "Menu": STATE["menus"], "AdvertImgUrl": DOWNLOAD_BASE + STATE["version"]["AdvertImgUrl"]}


# ---- API endpoints: each takes (query dict, body text) and returns a JSON-able answer ----

def check_api_status(q, body):
    return {"Tag": 1}


def get_version(q, body):
    v = STATE["version"]
    return {k: v[k] for k in ("Version", "DownloadUrl", "UpdateFlag", "UpdateDate", "Remark", "VersionTitle", "QR")}


def login(q, body):
    req = fields(body)
    name = STATE["devices"].get(req.get("deviceid", ""))
    if name is None:
        return {"Tag": "2", "Message": "此设备尚未注册，请先注册。"}
    user = user_by("UserName", name)
    if user is None or not user.get("Enabled", True):
        return {"Tag": "0", "Message": "用户已被停用，请联系管理员。"}
    return login_answer(user)


def register(q, body):
    req = fields(body)
    user = user_by("MobileNum", req.get("mobilenum", ""))
    if user is None:
        return {"Tag": "0", "Message": "该手机号未登记，请联系管理员。"}
    code = "%06d" % random.randint(0, 999999)
    STATE["codes"][req.get("deviceid", "")] = (user["MobileNum"], code)
    print("[sms] %s: 验证码 %s (设备 %s)" % (user["MobileNum"], code, req.get("deviceid", "")), flush=True)
    return {"Tag": "1", "Message": "验证码已发送，请查收短信。"}


def register_next(q, body):
    req = fields(body)
    device = req.get("deviceid", "")
    if STATE["codes"].get(device) != (req.get("mobilenum", ""), req.get("registcode", "")):
        return {"Tag": "0", "Message": "验证码不正确，请重新输入。"}
    del STATE["codes"][device]
    user = user_by("MobileNum", req["mobilenum"])
    STATE["devices"][device] = user["UserName"]
    return login_answer(user)


def get_user_info(q, body):
    name = STATE["tokens"].get(q.get("token", ""))
    if name is None:
        return {"Tag": "0", "Message": "令牌无效，请重新登录。"}
    user = user_by("UserName", name)
    return dict({k: user[k] for k in ("UserName", "UserNum", "MobileNum", "RealName")}, Tag="1")


REPORTS = []    # App/SaveAppException: the error reports received, also printed on this server's output


def save_app_exception(q, body):
    REPORTS.append({"query": dict(q), "body": body})
    print("[exception] %s %s: %s" % (q.get("appid", ""), q.get("username", ""), body), flush=True)
    return {"Tag": "1", "Message": ""}


def get_map_user_name(q, body):
    name = STATE["tokens"].get(q.get("token", ""))
    user = user_by("UserName", name) if name else None
    return {"Result": user.get("SapUser", "") if user else ""}


# ---- SAP RFCs behind /api/SAPCall: each takes (sap user, InputEntity dict) and returns the Result dict ----
# {"OutField": {...}, "OutTable": [[{...}, ...]]}; raising SapError answers Tag "0" with its message.

class SapError(Exception):
    pass


SAP = {}


# ---- inspection lots: ZMES_FETCHQM01 (open lots) and ZMES_SETOUTINSPECT (decisions on them) ----
# The open lots come from lots.json; each decision taken is recorded in DECISIONS and changes the lots:
# VCODE 100 pass, 200 give way, 400 return all -> the lot leaves the open lots; 300 part return -> its
# open quantity drops by BADQTY. A call with a decision on a lot not held open is refused whole.

LOTS = load("lots.json")
DECISIONS = []
VCODES = ("100", "200", "300", "400")


def fetch_qm01(user, req):
    m1 = (req.get("InField") or {}).get("M1") or ""
    lots = [l for l in LOTS if not m1 or m1 in (l["MATNR"], l["KTEXTMAT"], l["ZQMNAME1"])]
    tables = req.get("OutTable") or {"TB_QM01": list(LOTS[0].keys()) if LOTS else []}
    return {"OutField": {}, "OutTable": [[{c: l.get(c, "") for c in cols} for l in lots] for cols in tables.values()]}


def quantity(text):
    try:
        return int(float(text or 0))
    except ValueError:
        return 0


def set_out_inspect(user, req):
    rows = (req.get("InTable") or {}).get("TB_OUTINSPECT") or []
    open_qty = {l["PRUEFLOS"]: int(l["LOSMENGE"]) for l in LOTS}
    error = "" if rows else "没有要提交的检验结果"
    for r in rows:
        lot, code, bad = r.get("PRUEFLOS", ""), r.get("VCODE", ""), quantity(r.get("BADQTY"))
        if lot not in open_qty:
            error = "检验批%s不在未处理的检验批中" % lot
        elif code not in VCODES:
            error = "检验批%s的处理代码%s无效" % (lot, code)
        elif code != "300":
            del open_qty[lot]
        elif 0 < bad < open_qty[lot]:
            open_qty[lot] -= bad
        else:
            error = "检验批%s的退货数量%s无效" % (lot, r.get("BADQTY"))
        if error:
            break
    if error:
        return {"OutField": {"RETVAL": "E", "RETMSG": error}, "OutTable": []}
    LOTS[:] = [dict(l, LOSMENGE=str(open_qty[l["PRUEFLOS"]])) for l in LOTS if l["PRUEFLOS"] in open_qty]
    DECISIONS.extend(dict(r, SAPUSER=user.get("SapUser", "")) for r in rows)
    return {"OutField": {"RETVAL": "S", "RETMSG": "已处理%d条检验结果" % len(rows)}, "OutTable": []}


SAP["ZMES_FETCHQM01"] = fetch_qm01
SAP["ZMES_SETOUTINSPECT"] = set_out_inspect


def sap_call(q, body):
    name = STATE["tokens"].get(q.get("token", ""))
    if name is None:
        return {"Tag": "0", "Message": "令牌无效，请重新登录。"}
    req = json.loads(body or "{}")
    fn = SAP.get(req.get("SAPName", ""))
    if fn is None:
        return {"Tag": "0", "Message": "未知的SAP函数：%s" % req.get("SAPName", "")}
    try:
        return {"Tag": "1", "Message": "", "Result": fn(user_by("UserName", name), req)}
    except SapError as e:
        return {"Tag": "0", "Message": str(e)}


# ---- news (hmp_tools NewsService / NewsPicService; the article page is on the download port) ----
NEWS = load("news.json")    # classes, banner pictures (pics) and articles (news); Hits grow as articles are read


def news_item(news_id):
    return next((n for n in NEWS["news"] if n["NewsId"] == news_id), None)


def news_row(n):
    thumb = DOWNLOAD_BASE + n["Thumbnail"] if n["Thumbnail"] else ""
    return {"NewsId": n["NewsId"], "Title": n["Title"], "Thumbnail": thumb, "CreateDate": n["CreateDate"],
            "Hits": n["Hits"], "ClassId": n["ClassId"], "NewsUrl": DOWNLOAD_BASE + "ShowNews.aspx?newsid=" + n["NewsId"]}


def get_news_class_list(q, body):
    return {"Result": NEWS["classes"]}


def get_news_list(q, body):
    """One page (pindex from 1, psize rows) of a class's news, newest first; Total counts the whole class."""
    rows = sorted((n for n in NEWS["news"] if n["ClassId"] == q.get("classId", "")), key=lambda n: n["CreateDate"], reverse=True)
    try:
        size = max(int(q.get("psize", "10")), 1)
        start = (max(int(q.get("pindex", "1")), 1) - 1) * size
    except ValueError:
        size, start = 10, 0
    return {"Result": {"Total": len(rows), "List": [news_row(n) for n in rows[start:start + size]]}}


def get_news_pic_list(q, body):
    pics = []
    for p in NEWS["pics"]:
        n = news_item(p["NewsId"])
        pics.append({"NewsId": p["NewsId"], "Title": n["Title"] if n else "", "PicUrl": DOWNLOAD_BASE + p["PicUrl"],
                     "NewsUrl": DOWNLOAD_BASE + "ShowNews.aspx?newsid=" + p["NewsId"], "ClassId": n["ClassId"] if n else ""})
    return {"Result": pics}


def show_news(q):
    """The article page: HTML built from the news data, or None (404) for an unknown id.
    The app first checks the address without a token, then loads it with &Token=: only that load counts a hit."""
    n = news_item(q.get("newsid", ""))
    if n is None:
        return None
    if q.get("Token"):
        n["Hits"] = str(int(n["Hits"]) + 1)
    e = html.escape
    return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>%s</title></head><body>"
            "<h2>%s</h2><p style=\"color:#888\">%s &nbsp; 点击：%s</p>%s</body></html>"
            % (e(n["Title"]), e(n["Title"]), e(n["CreateDate"]), e(n["Hits"]), "".join("<p>%s</p>" % e(t) for t in n["Body"])))


PAGES = {"/ShowNews.aspx": show_news}   # pages the download port builds (the rest are files)


def zmes_getuserinfo(user, req):
    """InField USERNAME (a SAP user) -> OutField REALNAME, WERKS, LGORT of that user."""
    sap_user = (req.get("InField") or {}).get("USERNAME", "")
    found = user_by("SapUser", sap_user) if sap_user else None
    if found is None:
        raise SapError("SAP用户%s不存在" % sap_user)
    return {"OutField": {"REALNAME": found["RealName"], "WERKS": found["WERKS"], "LGORT": found["LGORT"]},
            "OutTable": []}


SAP["ZMES_GETUSERINFO"] = zmes_getuserinfo

# ---- file manage (hmp_tools HttpMultipartPost), on the file port: resumable upload of Base64 chunks ----
# A file being uploaded is kept as <name>.part in stubs/data/uploads/ and renamed to <name> when it reaches
# TotalLength; a name already taken by a whole file is answered with a new name "stem(n).ext".
UPLOADS = os.path.join(DATA, "uploads")


def upload_name(q):
    name = q.get("fileName", "")
    return name if name and name == os.path.basename(name) and name not in (".", "..") else None


def get_file_info(q, body):
    name = upload_name(q)
    if q.get("token", "") not in STATE["tokens"] or name is None:
        return {"Tag": "0", "Message": "令牌无效或文件名为空。"}
    part = os.path.join(UPLOADS, name + ".part")
    if os.path.exists(part):
        return {"Tag": "1", "Message": "", "Result": {"FileName": name, "UploadedBytes": str(os.path.getsize(part))}}
    stem, ext = os.path.splitext(name)
    n = 0
    while os.path.exists(os.path.join(UPLOADS, name)) or os.path.exists(os.path.join(UPLOADS, name + ".part")):
        n += 1
        name = "%s(%d)%s" % (stem, n, ext)
    return {"Tag": "1", "Message": "", "Result": {"FileName": name, "UploadedBytes": "0"}}


def upload_file_by_base64(q, body):
    """Appends one chunk at fpos (which must be the size held so far): Tag "1" stored, "3" the file is whole."""
    name = upload_name(q)
    if q.get("token", "") not in STATE["tokens"] or name is None:
        return {"Tag": "0", "Message": "令牌无效或文件名为空。"}
    os.makedirs(UPLOADS, exist_ok=True)
    part = os.path.join(UPLOADS, name + ".part")
    held = os.path.getsize(part) if os.path.exists(part) else 0
    try:
        fpos, total = int(q.get("fpos", "")), int(q.get("TotalLength", ""))
        data = base64.b64decode(body)
    except (ValueError, binascii.Error):
        return {"Tag": "0", "Message": "参数错误。"}
    if fpos != held or held + len(data) > total:
        return {"Tag": "0", "Message": "上传位置不符：已收到 %d 字节。" % held}
    with open(part, "ab") as f:
        f.write(data)
    if held + len(data) < total:
        return {"Tag": "1", "Message": ""}
    os.replace(part, os.path.join(UPLOADS, name))
    return {"Tag": "3", "Message": "上传完成"}


FILE_API = {
    "/filemanage/api/GetFileInfo": get_file_info,
    "/filemanage/api/UploadFileByBase64": upload_file_by_base64,
}


API = {
    "/api/SAPCall": sap_call,
    "/api/CheckApiStatus": check_api_status,
    "/api/App/GetVersion": get_version,
    "/api/Login": login,
    "/api/register": register,
    "/api/RegisterNext": register_next,
    "/api/GetMapUserName": get_map_user_name,
    "/api/User/GetUserInfo": get_user_info,
    "/api/App/SaveAppException": save_app_exception,
    "/api/News/GetNewsClassList": get_news_class_list,
    "/api/News/GetNewsList": get_news_list,
    "/api/News/GetNewsPicList": get_news_pic_list,
}


class ApiHandler(BaseHTTPRequestHandler):
    routes = API

    def answer(self, status, data, ctype="application/json; charset=utf-8"):
        self.send_response(status)
        self.send_header("Content-Type", ctype)
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        self.wfile.write(data)

    def handle_any(self):
        url = urlparse(self.path)
        # the app sometimes sends a second '?' inside the query (CheckApiStatus?appId=..?appId=..)
        q = NoCase((k, v[-1]) for k, v in parse_qs(url.query.replace("?", "&")).items())
        n = int(self.headers.get("Content-Length") or 0)
        body = self.rfile.read(n).decode("utf-8") if n else ""
        fn = next((f for p, f in self.routes.items() if p.lower() == url.path.lower()), None)
        if fn is None:
            return self.answer(404, b"not found", "text/plain")
        with LOCK:
            result = fn(q, body)
        data = result.encode("utf-8") if isinstance(result, str) else json.dumps(result, ensure_ascii=False).encode("utf-8")
        self.answer(200, data)

    do_GET = do_POST = handle_any

    def log_message(self, fmt, *args):
        print("[api] " + fmt % args, flush=True)


class FileHandler(ApiHandler):
    routes = FILE_API

    def log_message(self, fmt, *args):
        print("[file] " + fmt % args, flush=True)


class DownloadHandler(ApiHandler):
    def handle_any(self):
        url = urlparse(self.path)
        if url.path in PAGES:
            with LOCK:
                page = PAGES[url.path]({k: v[-1] for k, v in parse_qs(url.query).items()})
            if page is None:
                return self.answer(404, b"not found", "text/plain")
            return self.answer(200, page.encode("utf-8"), "text/html; charset=utf-8")
        path = os.path.normpath(os.path.join(FILES, urlparse(self.path).path.lstrip("/")))
        if not path.startswith(FILES) or not os.path.isfile(path):
            return self.answer(404, b"not found", "text/plain")
        with open(path, "rb") as f:
            self.answer(200, f.read(), "application/octet-stream")

    do_GET = do_POST = handle_any

    def log_message(self, fmt, *args):
        print("[download] " + fmt % args, flush=True)


def main():
    ap = argparse.ArgumentParser()
    ap.add_argument("--host", default="127.0.0.1")
    ap.add_argument("--api-port", type=int, default=18888)
    ap.add_argument("--download-port", type=int, default=15555)
    ap.add_argument("--file-port", type=int, default=16666)
    a = ap.parse_args()
    global DOWNLOAD_BASE
    DOWNLOAD_BASE = "http://%s:%d/" % (a.host, a.download_port)
    api = ThreadingHTTPServer((a.host, a.api_port), ApiHandler)
    dl = ThreadingHTTPServer((a.host, a.download_port), DownloadHandler)
    threading.Thread(target=dl.serve_forever, daemon=True).start()
    files = ThreadingHTTPServer((a.host, a.file_port), FileHandler)
    threading.Thread(target=files.serve_forever, daemon=True).start()
    print("stand-in backend on %s: api %d, downloads %d, files %d" % (a.host, a.api_port, a.download_port, a.file_port), flush=True)
    api.serve_forever()


if __name__ == "__main__":
    main()
