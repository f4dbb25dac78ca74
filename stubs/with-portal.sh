#!/usr/bin/env bash
# Runs the given command (the tests, or the app's start) with the stand-in portal up:
# stubs/portal/portal.py on 127.0.0.1:80 and :443. The certificate for its https side is made
# here, in stubs/run/ (not committed); the test JVM trusts it and resolves the app's hosts to
# this machine through stubs/hosts (see pom.xml).
set -e
cd "$(dirname "$0")"
mkdir -p run
if [ ! -f run/truststore.p12 ]; then
  openssl req -x509 -newkey rsa:2048 -nodes -days 30 -subj /CN=docs.google.com \
    -addext subjectAltName=DNS:docs.google.com -keyout run/key.pem -out run/cert.pem 2>/dev/null
  keytool -importcert -noprompt -alias portal -file run/cert.pem -keystore run/truststore.p12 \
    -storetype PKCS12 -storepass portal >/dev/null 2>&1
fi
python3 portal/portal.py run > run/portal.log 2>&1 &
portal=$!
trap 'kill $portal' EXIT
until grep -q ready run/portal.log; do
  kill -0 $portal 2>/dev/null || { cat run/portal.log; exit 1; }
  sleep 0.1
done
cd ..
"$@"
