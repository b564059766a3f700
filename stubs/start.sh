#!/usr/bin/env bash
# Starts the stand-ins of stubs/ in the background and writes the JVM settings a run needs.
# Idempotent: what is already built or running is kept. Needs python3, openssl, keytool (JDK),
# and gcc for libmia.so (without gcc the model stand-in is not available: MoteurNatif then fails
# to load, as it does without the real library).
#   stubs/lib/libmia.so      stand-in of the native library "mia" (libmia.c -> modele.py)
#   stubs/run/autorite.*     authority made here; routeur.py signs a certificate per host with it
#   stubs/run/confiance.p12  trust store holding that authority (javax.net.ssl.trustStore)
#   stubs/run/jvm.args       the JVM options of a run, on one line (surefire argLine); -Dstubs.run
#                            names stubs/run for tests that put files there (github/releases, huggingface)
#   stubs/run/securite.properties  adds the device's AndroidKeyStore stand-in to the JVM's providers
#   stubs/run/alphacephei/   the Vosk model archive that vosk.py serves (one folder, a placeholder)
#   stubs/run/routeur.pid    routeur.py, the one listener of every fixed host (127.0.0.1:$STUBS_PORT)
# Stop: kill "$(cat stubs/run/routeur.pid)".
set -euo pipefail
ici="$(cd "$(dirname "$0")" && pwd)"
run="$ici/run"
port="${STUBS_PORT:-18080}"
mkdir -p "$run" "$ici/lib"

# 1. libmia.so, rebuilt when libmia.c is newer.
if command -v gcc >/dev/null; then
  if [ ! -f "$ici/lib/libmia.so" ] || [ "$ici/libmia.c" -nt "$ici/lib/libmia.so" ]; then
    jdk="${JAVA_HOME:-$(dirname "$(dirname "$(readlink -f "$(command -v javac || command -v java)")")")}"
    gcc -shared -fPIC -O2 -I"$jdk/include" -I"$jdk/include/linux" -o "$ici/lib/libmia.so" "$ici/libmia.c"
  fi
else
  echo "start.sh : gcc absent, libmia.so non construite" >&2
fi

# 2. The authority and the trust store, made once per checkout.
if [ ! -f "$run/confiance.p12" ]; then
  rm -rf "$run/certs" "$run/autorite."*
  openssl req -x509 -newkey ec -pkeyopt ec_paramgen_curve:prime256v1 -nodes -days 825 \
    -subj "/CN=Mia stand-ins" -addext "basicConstraints=critical,CA:TRUE" \
    -addext "keyUsage=critical,keyCertSign,cRLSign" \
    -keyout "$run/autorite.key" -out "$run/autorite.crt" 2>/dev/null
  od -An -N12 -tx1 /dev/urandom | tr -d ' \n' > "$run/confiance.mdp"
  keytool -importcert -noprompt -alias mia-stubs -file "$run/autorite.crt" -keystore "$run/confiance.p12.tmp" \
    -storetype PKCS12 -storepass "$(cat "$run/confiance.mdp")" >/dev/null 2>&1
  mv "$run/confiance.p12.tmp" "$run/confiance.p12"
fi

# 3. The small French Vosk model's archive for vosk.py: its folder holds only a placeholder.
if [ ! -f "$run/alphacephei/vosk-model-small-fr-0.22.zip" ]; then
  mkdir -p "$run/alphacephei"
  python3 - "$run/alphacephei/vosk-model-small-fr-0.22.zip" <<'FIN'
import sys, zipfile
with zipfile.ZipFile(sys.argv[1], "w") as z:
    z.writestr("vosk-model-small-fr-0.22/", "")
    z.writestr("vosk-model-small-fr-0.22/README", "Stand-in of the small French Vosk model: no model file.\n")
FIN
fi

# 4. routeur.py, unless it already answers.
vivant() {
  [ -f "$run/routeur.pid" ] && kill -0 "$(cat "$run/routeur.pid")" 2>/dev/null \
    && (exec 3<>"/dev/tcp/127.0.0.1/$port") 2>/dev/null
}
if ! vivant; then
  rm -f "$run/routeur.pret"
  STUBS_PORT="$port" STUBS_RUN="$run" nohup python3 "$ici/routeur.py" >>"$run/routeur.log" 2>&1 &
  echo $! > "$run/routeur.pid"
  # routeur.py writes routeur.pret once it holds the port; if the port is taken (another checkout's
  # stand-ins, say), it exits and the run must not go on with someone else's certificates.
  for _ in $(seq 100); do
    [ -f "$run/routeur.pret" ] && break
    if ! kill -0 "$(cat "$run/routeur.pid")" 2>/dev/null; then
      echo "start.sh : routeur.py n'a pas pu écouter sur 127.0.0.1:$port (voir $run/routeur.log ; STUBS_PORT=... pour un autre port)" >&2
      exit 1
    fi
    sleep 0.1
  done
fi

# 5. The JVM settings of a run. The device's AndroidKeyStore (java/appareil/MagasinCles.java) joins
# the JVM's security providers after the last one its java.security lists; so does the trust of
# this machine's network (java/appareil/ConfianceRun.java), the default trust algorithm, which lets
# the pinned client of ServeurDistant reach its stand-in (distant.py).
jdk=$(java -XshowSettings:properties -version 2>&1 | sed -n 's/^ *java.home = //p')
n=$(grep -c '^security.provider\.[0-9]' "$jdk/conf/security/java.security")
printf 'security.provider.%s=appareil.MagasinCles\nsecurity.provider.%s=appareil.ConfianceRun\nssl.TrustManagerFactory.algorithm=ConfianceRun\n' \
  $((n + 1)) $((n + 2)) > "$run/securite.properties"
printf '%s\n' "-Djava.library.path=$ici/lib -Dstubs.run=$run -Djava.security.properties=$run/securite.properties -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=$port -Dhttps.proxyHost=127.0.0.1 -Dhttps.proxyPort=$port -Djavax.net.ssl.trustStore=$run/confiance.p12 -Djavax.net.ssl.trustStoreType=PKCS12 -Djavax.net.ssl.trustStorePassword=$(cat "$run/confiance.mdp")" > "$run/jvm.args"
echo "stand-ins : routeur sur 127.0.0.1:$port (pid $(cat "$run/routeur.pid")), réglages JVM dans $run/jvm.args"
