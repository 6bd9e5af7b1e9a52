#!/usr/bin/env python3
"""Stand-in for the shop's order API, which can't be had here.

Answers the app's two order calls, under whatever path prefix the app's setting gives:
  POST .../newCartOrder.php  (CartCheckoutAddressActivity: "products" is a list of lines)
  POST .../newOrders.php     (DirectCheckoutActivity: "products" is one line)
The body reads {"user": {...}, "products": [line, ...] or line}.
Each accepted order gets the next order number, is printed, and is answered with
  {"order_status": [{"orderId": "<number>"}]}
An order without a user id or mobile, or without a product line, gets the app's failure id
"000000". Any other path is 404.

Run: python3 stubs/shop_server.py PORT   (listens on 127.0.0.1 only)
"""
import json
import sys
from http.server import BaseHTTPRequestHandler, HTTPServer

FAILED = "000000"


class Orders:
    def __init__(self):
        self.last = 0

    def place(self, order):
        """Returns the order number for a parsed body, or FAILED."""
        user = order.get("user") or {}
        products = order.get("products") or []
        if isinstance(products, dict):
            products = [products]
        lines = [p for p in products if isinstance(p, dict) and p.get("pid")]
        if not user.get("id") or not user.get("mobile") or not lines:
            return FAILED
        self.last += 1
        print(f"order {self.last} for user {user['id']} ({user.get('name', '')}, {user['mobile']}, "
              f"{user.get('address', '')})", flush=True)
        for line in lines:
            print(f"  pid {line.get('pid')} {line.get('pname', '')} x {line.get('quty')} "
                  f"at {line.get('price')}, delivery {line.get('dcharge')}, total {line.get('total')}",
                  flush=True)
        return str(self.last)


class Handler(BaseHTTPRequestHandler):
    orders = Orders()

    def do_POST(self):
        if not self.path.endswith(("/newCartOrder.php", "/newOrders.php")):
            self.send_error(404)
            return
        try:
            body = json.loads(self.rfile.read(int(self.headers.get("Content-Length", 0))) or b"{}")
        except ValueError:
            self.send_error(400, "body is not JSON")
            return
        order_id = self.orders.place(body if isinstance(body, dict) else {})
        reply = json.dumps({"order_status": [{"orderId": order_id}]}).encode()
        self.send_response(200)
        self.send_header("Content-Type", "application/json")
        self.send_header("Content-Length", str(len(reply)))
        self.end_headers()
        self.wfile.write(reply)

    def do_GET(self):
        self.send_error(404)


if __name__ == "__main__":
    server = HTTPServer(("127.0.0.1", int(sys.argv[1])), Handler)
    print(f"shop stand-in on http://127.0.0.1:{server.server_port}/", flush=True)
    server.serve_forever()
