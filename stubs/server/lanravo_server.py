#!/usr/bin/env python3
"""Stand-in for the game platform's server: answers the SDK's API on loopback, in memory.

Run: python3 stubs/server/lanravo_server.py [PORT]   (default 18086; 0 picks a free port)
It prints "listening on PORT" once it serves. What the client sends is kept until it stops:
a user that signs up can sign in, a match holds its players, a reported score comes back when
the match is read. JSON keys are lower case with underscores, as Lanravo.GSON reads them;
errors are a JSON array of {name, message, param}, as model/Error.java reads them.
A verification email is printed to standard output as "mail to EMAIL: LINK"; opening the link
verifies that email.
"""
import itertools
import json
import re
import struct
import sys
import threading
import time
import uuid
import zlib
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

ids = itertools.count(1000)
lock = threading.Lock()


def new_id():
    return str(next(ids))


def now(days=0):
    return time.strftime("%Y-%m-%dT%H:%M:%S.000Z", time.gmtime(time.time() + days * 86400))


class ApiError(Exception):
    def __init__(self, status, name, message, param=None):
        super().__init__(message)
        self.status, self.body = status, [{"name": name, "message": message, "param": param}]


# --- state --------------------------------------------------------------------------------

users = {}          # id -> user
passwords = {}      # username or email (lower case) -> (password, user id)
tokens = {}         # access or refresh token -> user id
matches = {}        # id -> match
personal = {}       # user id -> personal info
tickets = {}        # user id -> [ticket]
comments = {}       # ticket id -> [comment]
transactions = {}   # user id -> [transaction]
withdrawals = {}    # user id -> [withdrawal request]
push_tokens = {}    # user id -> {token id: token}
trophies = {}       # user id -> {trophy id: trophy}
shoutouts = {}      # user id -> {shoutout id: shoutout}
heartbeats = []
down = set()        # paths whose requests get no answer, as when the network fails (toggle_paths)
failing = set()     # paths that answer 500 at once, as a server in trouble does (toggle_paths)
avatars = {}        # file name -> uploaded picture
verify_links = {}   # token of a verification email's link -> (user id, email)
replay_password = uuid.uuid4().hex
settings = [{"key": "skip_ftue", "value": "YES"}, {"key": "replays_enabled", "value": "false"},
            {"key": "heartbeat.status", "value": "ALL"}, {"key": "heartbeat.seconds", "value": "5"},
            {"key": "local.notification.abort.time.remaining", "value": "10"}]
tournaments = [
    {"id": "1", "name": "Practice", "description": "Play for fun", "type": "Z", "cash_fee": 0,
     "z_fee": 0, "max_players": 2, "synchronous": False, "rules": [{"name": "lanravo_difficulty", "value": "normal"}],
     "prizes": [], "tutorial_image_url": "/images/practice_tutorial.png"},
    {"id": "2", "name": "Head to Head", "description": "Beat one player", "type": "Z", "cash_fee": 0,
     "z_fee": 10, "max_players": 2, "synchronous": False, "rules": [{"name": "lanravo_difficulty", "value": "hard"}],
     "prizes": [{"position": 1, "cash_prize": 0, "z_prize": 18}], "record_replay": True},
    {"id": "3", "name": "Live Duel", "description": "Play one player live", "type": "Z", "cash_fee": 0,
     "z_fee": 0, "max_players": 2, "synchronous": True, "rules": [{"name": "lanravo_difficulty", "value": "normal"}],
     "prizes": []},
]
categories = [{"name": "Play", "description": "Tournaments of this game", "type": "Z",
               "highlight_text": "", "tournaments": tournaments}]
store = {"total_winnings": 0, "free_z_available": True, "free_z_amount": 100, "free_z_cooldown": 86400,
         "seconds_to_free_z": 0, "account_upgrade_required": False, "payment_types": ["card"],
         "withdrawal_fee": 0, "withdrawal_fee_threshold": 0, "offers": [], "incentives": []}
promos = {"WELCOME": {"type": "z", "uses": 1, "code": "WELCOME", "cash_amount": 0.0, "z_amount": 50, "valid": True,
                      "deposit_required": False},
          "CASH20": {"type": "cash", "uses": 1, "code": "CASH20", "cash_amount": 20.0, "z_amount": 0, "valid": True,
                     "deposit_required": False}}
trophy_defs = [{"id": "t1", "name": "First Game", "description": "Play a match", "picture_url": "/images/t1.png",
                "prize": {"amount": 10, "type": "Z"}, "level": 1, "progress": 0, "goal": 1,
                "state": "in_progress"}]
help_categories = [{"id": "h1", "title": "Playing", "entries": [
    {"title": "How is a match scored?", "body": "The higher score wins the match."}]},
                   {"id": "h2", "title": "Payments", "entries": [
    {"title": "Where is my prize?", "body": "Prizes reach your balance when the match ends."}]}]
shoutout_defs = [{"id": "s1", "text": "Good game!", "price": 0, "active": False, "owned": True},
                 {"id": "s2", "text": "Too easy", "price": 20, "active": False, "owned": False}]


def user_json(user_id):
    user = users.get(user_id)
    if user is None:
        raise ApiError(404, "NOT_FOUND", "No such user", "id")
    return user


def create_user(req, body):
    user_id = new_id()
    username = body.get("username") or "player%s" % user_id
    if username.lower() in passwords:
        raise ApiError(422, "USERNAME_TAKEN", "That username is taken", "username")
    password = body.get("password") or uuid.uuid4().hex
    users[user_id] = {"id": user_id, "username": username, "can_update_username": True,
                      "avatar_url": body.get("avatar_url") or "%s/avatars/%s.png" % (req.base(), user_id), "flag_url": None,
                      "cash_balance": 0.0, "bonus_balance": 0.0, "z_balance": 100,
                      "email": body.get("email"), "unread_support_message_count": 0,
                      "email_verified": False, "show_support_messages": False,
                      "ticketz": {"balance": 0, "multiplier": 1, "next_multiplier": 2, "progress": 0, "goal": 100},
                      "leaderboards": {"cash_rank": 0, "cash_winnings": 0.0, "z_rank": 0, "z_winnings": 0}}
    passwords[username.lower()] = (password, user_id)
    if body.get("email"):
        passwords[body["email"].lower()] = (password, user_id)
    return users[user_id]


def grant_for(user_id):
    access, refresh = uuid.uuid4().hex, uuid.uuid4().hex
    tokens[access] = tokens[refresh] = user_id
    return {"access_token": access, "expires_in": 3600, "refresh_token": refresh,
            "token_type": "bearer", "scope": "sdk"}


def oauth_token(req, form):
    grant_type = form.get("grant_type")
    if grant_type == "password":
        entry = passwords.get((form.get("username") or "").lower())
        if entry is None or entry[0] != form.get("password"):
            raise ApiError(401, "INVALID_GRANT", "Wrong username or password", "password")
        return grant_for(entry[1])
    if grant_type == "refresh_token" and form.get("refresh_token") in tokens:
        return grant_for(tokens[form["refresh_token"]])
    raise ApiError(400, "INVALID_GRANT", "Unsupported grant", "grant_type")


def tournament(tid):
    for t in tournaments:
        if t["id"] == str(tid):
            return t
    raise ApiError(404, "NOT_FOUND", "No such tournament", "tournament")


def player_for(user):
    return {"id": new_id(), "user_id": user["id"], "name": user["username"],
            "avatar_url": user["avatar_url"], "flag_url": user["flag_url"], "score": 0.0,
            "best_score": 0.0, "cash_prize": 0.0, "z_prize": 0, "ticketz_prize": 0,
            "shoutout": None, "state": "playing", "outcome": None}


def join_match(req, uid, body):
    user = req.me(uid)
    t = tournament(body.get("tournament"))
    fee = t["z_fee"]
    if user["z_balance"] < fee:
        raise ApiError(402, "INSUFFICIENT_FUNDS", "Not enough Z to enter", "tournament")
    user["z_balance"] -= fee
    entry = ledger(req, uid, "MATCH_ENTRY", "match", z_amount=-fee)
    # A waiting match of the tournament takes the player; otherwise a new one opens.
    for m in matches.values():
        if (str(m["tournament_id"]) == t["id"] and len(m["players"]) < t["max_players"]
                and all(p["user_id"] != uid for p in m["players"]) and not body.get("is_rematch")):
            m["players"].append(player_for(user))
            entry["match_id"] = m["id"]
            return m
    seed = int(uuid.uuid4().int % 2 ** 31)
    m = {"id": new_id(), "name": t["name"], "category": "standard", "type": t["type"],
         "started_at": now(), "finished_at": None, "random_number_seeds": [seed],
         "random_number_seed": seed, "random_number_strategy": "default", "record_replay": t.get("record_replay", False),
         "players": [player_for(user)], "rules": t["rules"], "can_challenge_rematch": True,
         "is_rematch": bool(body.get("is_rematch")), "tournament_id": int(t["id"]), "seen": False}
    if t["synchronous"]:
        # Its players meet on the game's sync server, which takes the client that hands it the token.
        m.update(matchmaker_match_id=new_id(), connect_token=uuid.uuid4().hex)
    if body.get("is_rematch"):
        # A rematch challenges the previous match's other players, who accept or decline it.
        m["challenged"] = [p["user_id"] for p in match(body.get("previous_match_id"))["players"] if p["user_id"] != uid]
    matches[m["id"]] = m
    entry["match_id"] = m["id"]
    return m


def match(mid):
    if mid not in matches:
        raise ApiError(404, "NOT_FOUND", "No such match", "match")
    return matches[mid]


def update_score(req, uid, mid, pid, body):
    req.me(uid)
    m = match(mid)
    for p in m["players"]:
        if p["id"] == pid:
            p["score"] = float(body.get("score") or 0)
            p["best_score"] = max(p["best_score"], p["score"])
            p["state"] = body.get("state") or "complete"
            if m["record_replay"]:
                # The player's recording ends with its score; its replay is served from then on.
                p["replay_url"] = "%s/replays/%s/%s" % (req.base(), mid, pid)
            if all(q["state"] != "playing" for q in m["players"]):
                m["finished_at"], m["category"] = now(), "COMPLETED"
                # Only finished players are ranked: an aborted player loses.
                best = max((q["score"] for q in m["players"] if q["state"] != "ABORTED"), default=None)
                for q in m["players"]:
                    q["outcome"] = "win" if q["state"] != "ABORTED" and q["score"] == best else "loss"
            return {"id": pid, "score": p["score"], "state": p["state"]}
    raise ApiError(404, "NOT_FOUND", "No such player", "player")


def replay_settings(req):
    # Replays stream to this server (the stand-in streaming library sends nothing) and are shared from it.
    url = urlparse(req.base())
    return {"beta_enabled": True, "frame_rate": 30, "bit_rate": 1000000, "key_frame_interval": 2, "scale": "1.0",
            "host": url.hostname, "port": str(url.port or 80), "login": "replays", "password": replay_password,
            "application_name": "replays", "network_protocol": "tcp", "share_base_url": req.base() + "/replays"}


def replay(mid, pid):
    # A reported player's replay of a recorded match: an empty video, as nothing was streamed.
    if not any(p["id"] == pid and p.get("replay_url") for p in match(mid)["players"]):
        raise ApiError(404, "NOT_FOUND", "No such replay", "player")
    return b""


def listed(store_, uid):
    return list(store_.setdefault(uid, []))


def ledger(req, uid, kind, category, z_amount=0, cash_amount=0.0, match_id=None):
    # An entry of the user's history with the balances after it, as the balance screen reads it.
    user = users[uid]
    t = {"id": new_id(), "user_id": uid, "type": kind, "category": category, "match_id": match_id,
         "game_icon_url": "%s/games/icon.png" % req.base(), "cash_amount": cash_amount,
         "bonus_cash_amount": 0.0, "cash_balance": user["cash_balance"], "z_amount": z_amount,
         "z_balance": user["z_balance"], "ticketz_amount": 0, "ticketz_balance": user["ticketz"]["balance"],
         "created_at": now()}
    transactions.setdefault(uid, []).append(t)
    return t


def history_page(req, uid, query):
    # Newest first; a page starts after the id given ("0": from the top) and keeps one category.
    entries = [t for t in listed(transactions, req.me(uid)["id"])[::-1]
               if query.get("category", "all") in ("", "all", t.get("category"))]
    ids = [t["id"] for t in entries]
    start = ids.index(query["starting_after"]) + 1 if query.get("starting_after") in ids else 0
    return entries[start:start + int(query.get("limit", 50))]


def add_ticket(req, uid, body):
    req.me(uid)["show_support_messages"] = True
    ticket = dict(body, id=new_id(), created_at=now(), last_updated=now(),
                  has_unread_comments=False, has_user_comments=True)
    tickets.setdefault(uid, []).append(ticket)
    comments[ticket["id"]] = [{"message": body.get("message")}]
    return ticket


def add_comment(req, uid, tid, body):
    req.me(uid)
    for ticket in tickets.get(uid, []):
        if ticket["id"] == tid:
            comments.setdefault(tid, []).append({"message": body.get("message")})
            ticket["last_updated"] = now()
            return ticket
    raise ApiError(404, "NOT_FOUND", "No such ticket", "ticket")


def ticket_comments(req, uid, tid):
    req.me(uid)
    return [dict(id=tid, message=c["message"], created_at=now()) for c in comments.get(tid, [])]


def patch_user(req, uid, body):
    user = req.me(uid)
    if body.get("password"):
        entry = passwords.get(user["username"].lower())
        if body.get("old_password") is not None and entry[0] != body["old_password"]:
            raise ApiError(422, "INVALID_PASSWORD", "The old password is wrong", "old_password")
        for key, (pw, owner) in list(passwords.items()):
            if owner == uid:
                passwords[key] = (body["password"], uid)
    if body.get("username") and body["username"] != user["username"]:
        if body["username"].lower() in passwords:
            raise ApiError(422, "USERNAME_TAKEN", "That username is taken", "username")
        passwords[body["username"].lower()] = passwords.pop(user["username"].lower())
        user["username"] = body["username"]
    for key in ("email", "avatar_url"):
        if body.get(key):
            user[key] = body[key]
            if key == "email":
                passwords[body[key].lower()] = passwords[user["username"].lower()]
    return user


def trophy_list(uid):
    # A trophy's progress is the number of matches the user has played; at its goal it is awarded.
    played = sum(any(p["user_id"] == uid for p in m["players"]) for m in matches.values())
    mine = trophies.setdefault(uid, {t["id"]: dict(t) for t in trophy_defs})
    for t in mine.values():
        t["progress"] = min(played, t["goal"])
        if t["state"] == "in_progress" and t["progress"] >= t["goal"]:
            t["state"] = "awarded"
    return mine


def trophies_json(req, uid):
    return [dict(t, picture_url=req.base() + t["picture_url"]) for t in trophy_list(uid).values()]


def claim_trophy(req, uid, trophy_id, body):
    user = req.me(uid)
    t = trophy_list(uid).get(trophy_id)
    if t is None:
        raise ApiError(404, "NOT_FOUND", "No such trophy", "trophy")
    if str(body.get("state")).lower() != "claimed" or t["state"] == "in_progress":
        raise ApiError(422, "NOT_AWARDED", "This trophy can't be claimed", "state")
    if t["state"] == "awarded":
        t["state"] = "claimed"
        user["z_balance"] += int(t["prize"]["amount"])
    return dict(t, picture_url=req.base() + t["picture_url"])


def shoutout_list(uid):
    return shoutouts.setdefault(uid, {s["id"]: dict(s) for s in shoutout_defs})


def patch_shoutout(req, uid, sid, body):
    user = req.me(uid)
    s = shoutout_list(uid).get(sid)
    if s is None:
        raise ApiError(404, "NOT_FOUND", "No such shoutout", "shoutout")
    if not s["owned"]:
        if user["z_balance"] < s["price"]:
            raise ApiError(402, "INSUFFICIENT_FUNDS", "Not enough Z", "shoutout")
        user["z_balance"] -= s["price"]
        s["owned"] = True
        ledger(req, uid, "SHOUTOUT_PURCHASE", "shoutout", z_amount=-s["price"])
    if body.get("active"):
        for other in shoutout_list(uid).values():
            other["active"] = False
        s["active"] = True
    return s


def add_transaction(req, uid, body):
    user = req.me(uid)
    kind, amount = str(body.get("type") or "DEPOSIT").upper(), 0.0
    if kind == "WITHDRAWAL":
        amount = float(body.get("amount") or 0)
        if amount > user["cash_balance"]:
            raise ApiError(402, "INSUFFICIENT_FUNDS", "Not enough cash to withdraw", "amount")
        user["cash_balance"] -= amount
    t = ledger(req, uid, kind, kind.lower(), cash_amount=-amount)
    t.update({k: v for k, v in body.items() if k not in t}, state="pending")
    if kind == "WITHDRAWAL":
        withdrawals.setdefault(uid, []).append({"id": t["id"], "amount": amount, "bonus": 0.0,
                                                "fee": 0.0, "created_at": t["created_at"], "user_id": uid})
    return t


def cancel_withdrawal(req, uid, wid):
    user = req.me(uid)
    for w in withdrawals.get(uid, []):
        if w["id"] == wid:
            withdrawals[uid].remove(w)
            user["cash_balance"] += w["amount"]
            return {}
    raise ApiError(404, "NOT_FOUND", "No such withdrawal request", "id")


def claim_promo(req, code, body):
    promo = promos.get(code.upper())
    if promo is None or not promo["valid"]:
        raise ApiError(404, "INVALID_PROMO", "That code is not valid", "code")
    user = req.me(req.user_id)
    user["z_balance"] += promo.get("z_amount") or 0
    user["cash_balance"] += promo.get("cash_amount") or 0.0
    ledger(req, req.user_id, "PROMO", "promo", z_amount=promo.get("z_amount") or 0,
           cash_amount=promo.get("cash_amount") or 0.0)
    promo["uses"] -= 1
    promo["valid"] = promo["uses"] > 0
    return dict(promo, valid=True)


def valid_promo(code):
    promo = promos.get(code.upper())
    if promo is None:
        raise ApiError(404, "INVALID_PROMO", "That code is not valid", "code")
    return promo


def ranking():
    # Every player, ranked by Z; the players of a leaderboard page through all of them.
    ranked = sorted(users.values(), key=lambda u: -u["z_balance"])
    return [{"id": u["id"], "user_id": u["id"], "name": u["username"], "picture_url": u["avatar_url"],
             "updated_at": now(), "flag_url": u["flag_url"], "place": i + 1, "winnings": u["z_balance"]}
            for i, u in enumerate(ranked)]


def leaderboards(req):
    players = ranking()
    board = {"type": "Z", "prizes": [{"place": 1, "amount": 50}, {"place": 2, "amount": 30}, {"place": 3, "amount": 20}],
             "top_players": players[:10], "num_players": len(players), "games_to_unlock": 0, "locked": False,
             "total_prizes": 100, "player": next((p for p in players if p["user_id"] == req.user_id), None)}
    # The previous period's board is over: it holds where the asking player finished and what they won.
    return [dict(board, id="z", state="STARTED", starts_at=now(), ends_at=now(7)),
            dict(board, id="z-previous", state="FINISHED", starts_at=now(-7), ends_at=now())]


def leaderboard_players(req, lid, query):
    if lid not in [b["id"] for b in leaderboards(req)]:
        raise ApiError(404, "NOT_FOUND", "No such leaderboard", "id")
    players, limit = ranking(), int(query.get("limit", 50))
    ids = [p["id"] for p in players]
    if query.get("starting_after") in ids:
        return players[ids.index(query["starting_after"]) + 1:][:limit]
    if query.get("ending_before") in ids:
        return players[:ids.index(query["ending_before"])][-limit:]
    return players[:limit]


def register_push(req, uid, body):
    req.me(uid)
    token = dict(body, id=new_id())
    push_tokens.setdefault(uid, {})[token["id"]] = token
    return token


def delete_push(req, uid, tid):
    req.me(uid)
    if push_tokens.get(uid, {}).pop(tid, None) is None:
        raise ApiError(404, "NOT_FOUND", "No such token", "token_id")
    return {}


def history(uid, played):
    # One letter a finished match, oldest first: W won, L lost, D drawn.
    outcomes = [[p["outcome"] for p in m["players"] if p["user_id"] == uid][0] for m in played]
    return "".join({"win": "W", "loss": "L", "draw": "D"}[o] for o in outcomes if o)


def user_profile(req, uid):
    u = user_json(uid)
    played = [m for m in matches.values() if any(p["user_id"] == uid for p in m["players"])]
    wins = [m for m in played if any(p["user_id"] == uid and p["outcome"] == "win" for p in m["players"])]
    versus = [m for m in played if any(p["user_id"] == req.user_id for p in m["players"])]
    return {"id": uid, "username": u["username"], "joined": now(), "avatar_url": u["avatar_url"],
            "shoutout": next((s["text"] for s in shoutout_list(uid).values() if s["active"]), None),
            "total_games_played": len(played),
            "trophies_awarded": sum(t["state"] == "awarded" for t in trophy_list(uid).values()),
            "trophies_earned": sum(t["state"] == "claimed" for t in trophy_list(uid).values()),
            "trophies_total": len(trophy_defs), "wins": len(wins), "win_streak": 0,
            "trophy_case": [req.base() + t["picture_url"] for t in trophy_list(uid).values() if t["state"] == "claimed"],
            "recent_match_history": history(uid, played), "pvp_match_history": history(uid, versus),
            "flag_url": u["flag_url"], "leaderboards": u["leaderboards"]}


def decline_match(req, uid, mid):
    req.me(uid)
    m = match(mid)
    m["players"] = [p for p in m["players"] if p["user_id"] != uid]
    m["challenged"] = [c for c in m.get("challenged", []) if c != uid]
    if not m["players"]:
        del matches[mid]
    return {}


def accept_match(req, uid, mid, body):
    user = req.me(uid)
    m = match(mid)
    if all(p["user_id"] != uid for p in m["players"]):
        m["players"].append(player_for(user))
    return m


def heartbeat(req, uid, mid, pid, body):
    req.me(uid)
    m = match(mid)
    beat = {"id": new_id(), "player_id": pid, "score": body.get("score"), "reported_at": body.get("reported_at")}
    heartbeats.append(beat)
    # A player still playing shows the last heartbeat's score as the current one.
    for p in m["players"]:
        if p["id"] == pid and p["state"] == "playing":
            p["score"] = float(beat["score"] or 0)
    return beat


def reset_password(body):
    # The reset email goes to the account the player names by its username or email.
    if (body.get("email_or_username") or "").lower() not in passwords:
        raise ApiError(404, "NOT_FOUND", "No account with that username or email", "email_or_username")
    return {}


def me_ok(req, uid):
    req.me(uid)
    return {}


def send_verification(req, uid):
    # The mail's link verifies the address it went to; the mail goes to standard output.
    user = req.me(uid)
    token = uuid.uuid4().hex
    verify_links[token] = (uid, user["email"])
    print("mail to %s: %s/verify_email/%s" % (user["email"], req.base(), token), flush=True)
    return {}


def verify_email(token):
    uid, email = verify_links.pop(token, (None, None))
    if uid is None or users[uid]["email"] != email:
        raise ApiError(404, "NOT_FOUND", "This link is not valid", "token")
    users[uid]["email_verified"] = True
    return {"email": email, "email_verified": True}


def set_avatar(req, uid, raw):
    # Each upload is kept under a name of its own, which the user's avatar url then points at.
    user = req.me(uid)
    name = "%s-%s.jpg" % (uid, new_id())
    # The upload is a multipart body of one part, the picture: its bytes follow the part's headers.
    avatars[name] = raw.split(b"\r\n\r\n", 1)[1].rsplit(b"\r\n--", 1)[0]
    user["avatar_url"] = "%s/avatars/%s" % (req.base(), name)
    return user


def avatar(name):
    # An uploaded picture, or a new player's own picture until they upload one.
    if name not in avatars and name[:-len(".png")] not in users:
        raise ApiError(404, "NOT_FOUND", "No such avatar", "name")
    return avatars.get(name) or png()


def png(size=8, rgb=(40, 53, 147)):
    # A picture of one colour, for the images the stand-in names (tutorials, trophies, avatars).
    def chunk(kind, data):
        return struct.pack(">I", len(data)) + kind + data + struct.pack(">I", zlib.crc32(kind + data))
    return (b"\x89PNG\r\n\x1a\n" + chunk(b"IHDR", struct.pack(">IIBBBBB", size, size, 8, 2, 0, 0, 0))
            + chunk(b"IDAT", zlib.compress((b"\0" + bytes(rgb) * size) * size)) + chunk(b"IEND", b""))


def with_urls(req, t):
    # A tournament's tutorial image is served here; the client loads it by its full url.
    return dict(t, tutorial_image_url=req.base() + t["tutorial_image_url"]) if t.get("tutorial_image_url") else t


def help_category(cid):
    for c in help_categories:
        if c["id"] == cid:
            return c["entries"]
    raise ApiError(404, "NOT_FOUND", "No such help category", "id")


def friend_invitation(uid):
    user_json(uid)
    return {"email_body": "Play me!", "email_subject": "A challenge", "imessage": "Play me!",
            "link": "", "promo_code": "FRIEND%s" % uid, "receiver_amount": 5, "receiver_amount_type": "Z",
            "receiver_deposit_required": False, "receiver_points_amount": 0, "sender_amount": 5,
            "sender_amount_type": "Z", "twitter": "Play me!"}


J = r"([^/]+)"
ROUTES = [
    ("POST", r"/oauth/token", lambda r, b: oauth_token(r, b)),
    ("POST", r"/v1/users", lambda r, b: create_user(r, b)),
    ("POST", r"/v1/users/password/reset_tokens", lambda r, b: reset_password(b)),
    ("GET", r"/v1/settings", lambda r: settings),
    ("GET", r"/v1/settings/replay", lambda r: replay_settings(r)),
    ("GET", r"/v1/leaderboards", lambda r: leaderboards(r)),
    ("GET", r"/v1/leaderboards/%s/players" % J, lambda r, lid: leaderboard_players(r, lid, r.query)),
    ("GET", r"/v1/tournament_categories", lambda r: [dict(c, tournaments=[with_urls(r, t) for t in c["tournaments"]]) for c in categories]),
    ("GET", r"/v1/tournaments", lambda r: [with_urls(r, t) for t in tournaments if t.get("match_code") == r.query.get("match_code")]),
    ("GET", r"/v1/tournaments/%s" % J, lambda r, tid: with_urls(r, tournament(tid))),
    ("POST", r"/v1/tournaments/%s/notification_subscriptions" % J, lambda r, tid, b: {"id": new_id(), "tournament_id": tid}),
    ("DELETE", r"/v1/tournaments/%s/notification_subscriptions" % J, lambda r, tid: {"tournament_id": tid}),
    ("GET", r"/v1/store", lambda r: store),
    ("GET", r"/v1/support", lambda r: {"ticket_subjects": ["Account", "Payments", "Gameplay", "Report Abuse"],
                                       "gdpr_ticket_subjects": ["Delete My Data"], "help_categories_url": r.base() + "/help/categories"}),
    ("GET", r"/replays/%s/%s(?:/%s)?" % (J, J, J), lambda r, mid, pid, oid: replay(mid, pid)),
    ("GET", r"/status/available", lambda r: {"available": True}),
    ("GET", r"/images/%s" % J, lambda r, name: png()),
    ("GET", r"/avatars/%s" % J, lambda r, name: avatar(name)),
    ("GET", r"/help/categories", lambda r: [{"id": c["id"], "title": c["title"]} for c in help_categories]),
    ("GET", r"/help/categories/%s" % J, lambda r, cid: help_category(cid)),
    ("GET", r"/v1/ticketz", lambda r: {"help_text": "Earn Ticketz by playing", "tiers": []}),
    ("GET", r"/v1/ticketz_prizes", lambda r: []),
    ("GET", r"/v1/ads/mopub", lambda r: []),
    ("GET", r"/v1/promos/%s" % J, lambda r, code: valid_promo(code)),
    ("PATCH", r"/v1/promos/%s" % J, lambda r, code, b: claim_promo(r, code, b)),
    ("GET", r"/v1/transaction_categories", lambda r: [{"type": "all", "text": "All"}, {"type": "match", "text": "Matches"}]),
    ("GET", r"/v1/user", lambda r: r.me(r.user_id)),
    ("GET", r"/v1/users/%s" % J, lambda r, uid: user_json(uid)),
    ("PATCH", r"/v1/users/%s" % J, lambda r, uid, b: patch_user(r, uid, b)),
    ("POST", r"/v1/users/%s/avatar" % J, lambda r, uid, b: set_avatar(r, uid, b)),
    ("POST", r"/v1/users/%s/checkin" % J, lambda r, uid, b: me_ok(r, uid)),
    ("POST", r"/v1/users/%s/email/verification_tokens" % J, lambda r, uid, b: send_verification(r, uid)),
    ("GET", r"/verify_email/%s" % J, lambda r, token: verify_email(token)),
    ("PATCH", r"/v1/users/%s/notifications/count" % J, lambda r, uid, b: me_ok(r, uid)),
    ("GET", r"/v1/users/%s/personal" % J, lambda r, uid: personal.get(r.me(uid)["id"], {"shipping_address": {}})),
    ("PATCH", r"/v1/users/%s/personal" % J, lambda r, uid, b: personal.setdefault(r.me(uid)["id"], {}).update(b) or personal[uid]),
    ("GET", r"/v1/users/%s/profile" % J, lambda r, uid: user_profile(r, uid)),
    ("GET", r"/v1/users/%s/friend_invitation" % J, lambda r, uid: friend_invitation(uid)),
    ("GET", r"/v1/users/%s/cognito_identities" % J, lambda r, uid: [{"game": "", "id": "local:" + r.me(uid)["id"], "token": uuid.uuid4().hex}]),
    ("GET", r"/v1/users/%s/notification_tokens" % J, lambda r, uid: list(push_tokens.get(r.me(uid)["id"], {}).values())),
    ("POST", r"/v1/users/%s/notification_tokens" % J, lambda r, uid, b: register_push(r, uid, b)),
    ("DELETE", r"/v1/users/%s/notification_tokens/%s" % (J, J), lambda r, uid, tid: delete_push(r, uid, tid)),
    ("GET", r"/v1/users/%s/matches" % J, lambda r, uid: [m for m in matches.values() if any(p["user_id"] == r.me(uid)["id"] for p in m["players"]) or uid in m.get("challenged", [])]),
    ("POST", r"/v1/users/%s/matches" % J, lambda r, uid, b: join_match(r, uid, b)),
    ("GET", r"/v1/users/%s/matches/%s" % (J, J), lambda r, uid, mid: r.me(uid) and match(mid)),
    ("DELETE", r"/v1/users/%s/matches/%s" % (J, J), lambda r, uid, mid: decline_match(r, uid, mid)),
    ("POST", r"/v1/users/%s/matches/%s/players" % (J, J), lambda r, uid, mid, b: accept_match(r, uid, mid, b)),
    ("PATCH", r"/v1/users/%s/matches/%s/players/%s" % (J, J, J), lambda r, uid, mid, pid, b: update_score(r, uid, mid, pid, b)),
    ("POST", r"/v1/users/%s/matches/%s/players/%s/heartbeats" % (J, J, J), lambda r, uid, mid, pid, b: heartbeat(r, uid, mid, pid, b)),
    ("GET", r"/v1/users/%s/trophies" % J, lambda r, uid: trophies_json(r, r.user_id and user_json(uid)["id"])),
    ("PATCH", r"/v1/users/%s/trophies/%s" % (J, J), lambda r, uid, tid, b: claim_trophy(r, uid, tid, b)),
    ("GET", r"/v1/users/%s/shoutouts" % J, lambda r, uid: list(shoutout_list(r.me(uid)["id"]).values())),
    ("PATCH", r"/v1/users/%s/shoutouts/%s" % (J, J), lambda r, uid, sid, b: patch_shoutout(r, uid, sid, b)),
    ("GET", r"/v1/users/%s/transactions" % J, lambda r, uid: history_page(r, uid, r.query)),
    ("POST", r"/v1/users/%s/transactions" % J, lambda r, uid, b: [add_transaction(r, uid, b)]),
    ("POST", r"/v1/users/%s/incentives/download_tokens" % J, lambda r, uid, b: add_transaction(r, uid, b) and {}),
    ("GET", r"/v1/users/%s/withdrawal_requests" % J, lambda r, uid: listed(withdrawals, r.me(uid)["id"])),
    ("DELETE", r"/v1/users/%s/withdrawal_requests/%s" % (J, J), lambda r, uid, wid: cancel_withdrawal(r, uid, wid)),
    ("GET", r"/v1/users/%s/support_tickets" % J, lambda r, uid: listed(tickets, r.me(uid)["id"])),
    ("POST", r"/v1/users/%s/support_tickets" % J, lambda r, uid, b: add_ticket(r, uid, b)),
    ("GET", r"/v1/users/%s/support_tickets/%s/comments" % (J, J), lambda r, uid, tid: ticket_comments(r, uid, tid)),
    ("POST", r"/v1/users/%s/support_tickets/%s/comments" % (J, J), lambda r, uid, tid, b: add_comment(r, uid, tid, b)),
]
ROUTES = [(m, re.compile("^" + p + "/?$"), f) for m, p, f in ROUTES]


class Handler(BaseHTTPRequestHandler):
    protocol_version = "HTTP/1.1"

    def log_message(self, fmt, *args):
        sys.stderr.write("server: %s\n" % (fmt % args))

    def base(self):
        return "http://%s" % self.headers.get("Host", "localhost")

    @property
    def user_id(self):
        auth = self.headers.get("Authorization") or ""
        if auth.lower().startswith("bearer ") and auth[7:].strip() in tokens:
            return tokens[auth[7:].strip()]
        raise ApiError(401, "UNAUTHORIZED", "Sign in first", None)

    def me(self, uid):
        if self.user_id != uid:
            raise ApiError(403, "FORBIDDEN", "Not your account", "id")
        return user_json(uid)

    def body(self):
        raw = self.rfile.read(int(self.headers.get("Content-Length") or 0))
        kind = self.headers.get("Content-Type") or ""
        if "x-www-form-urlencoded" in kind:
            return {k: v[0] for k, v in parse_qs(raw.decode()).items()}
        if "json" in kind and raw:
            body = json.loads(raw.decode())
            return body if isinstance(body, dict) else {"value": body}
        return raw

    def handle_any(self):
        url = urlparse(self.path)
        if url.path in down:
            self.close_connection = True
            return
        self.query = {k: v[0] for k, v in parse_qs(url.query).items()}
        status, payload = 200, None
        try:
            if url.path in failing:
                raise ApiError(500, "SERVER_ERROR", "The server is down")
            with lock:
                for method, pattern, fn in ROUTES:
                    hit = pattern.match(url.path)
                    if hit and method == {"HEAD": "GET"}.get(self.command, self.command):
                        args = list(hit.groups())
                        if method in ("POST", "PATCH", "PUT"):
                            args.append(self.body())
                        payload = fn(self, *args)
                        break
                else:
                    raise ApiError(404, "NOT_FOUND", "No route for %s %s" % (self.command, url.path))
        except ApiError as e:
            status, payload = e.status, e.body
        data = payload if isinstance(payload, bytes) else json.dumps(payload).encode()
        self.send_response(status)
        self.send_header("Content-Type", "application/octet-stream" if isinstance(payload, bytes) else "application/json")
        self.send_header("Content-Length", str(len(data)))
        self.end_headers()
        if self.command != "HEAD":
            self.wfile.write(data)

    do_GET = do_HEAD = do_POST = do_PATCH = do_PUT = do_DELETE = handle_any


def toggle_paths():
    # Each line on stdin names a path that stops answering, or after "500 " answers 500 at once, or
    # answers again; each is acknowledged.
    for line in sys.stdin:
        status, _, path = line.strip().rpartition(" ")
        (failing if status == "500" else down).symmetric_difference_update([path])
        print("toggled " + line.strip(), flush=True)


def main():
    port = int(sys.argv[1]) if len(sys.argv) > 1 else 18086
    server = ThreadingHTTPServer(("127.0.0.1", port), Handler)
    print("listening on %d" % server.server_address[1], flush=True)
    threading.Thread(target=toggle_paths, daemon=True).start()
    server.serve_forever()


if __name__ == "__main__":
    main()
