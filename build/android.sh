#!/bin/sh
# Run by Maven (generate-sources): cordova-android's framework source from npm, the AARs' classes
# on the class path, aapt's R and resource apk, and the stand-in server's certificate.
set -e
T=target
[ -d node_modules/cordova-android ] || npm ci --no-audit --no-fund
mkdir -p $T/classes $T/generated-sources/r
RES=""
PKGS="com.calnevik.sdk"
for aar in $T/aar/*.aar; do
  d=${aar%.aar}
  if [ ! -d "$d" ]; then
    unzip -q -o "$aar" -d "$d"
    [ -f "$d/classes.jar" ] && unzip -q -o "$d/classes.jar" -d $T/classes -x 'META-INF/*'
  fi
  [ -d "$d/res" ] && RES="$RES -S $d/res"
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && PKGS="$PKGS:$p"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $RES \
  -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
  --extra-packages "$PKGS" -J $T/generated-sources/r -F $T/resources.ap_
if [ ! -f $T/standin.p12 ]; then
  keytool -genkeypair -alias standin -keyalg RSA -keysize 2048 -validity 3650 -dname CN=standin \
    -ext SAN=dns:api.example,dns:appointments.example,dns:api.locsvc.example,dns:indooraendpoint.example \
    -keystore $T/standin.p12 -storetype PKCS12 -storepass standin -keypass standin
fi
