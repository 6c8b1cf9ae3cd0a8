#!/usr/bin/env bash
# Build step run by Maven (generate-sources): unpacks the AARs that Maven copied to target/aars,
# puts their classes on the class path (target/classes), and has Debian's aapt make R and the
# packaged resources (target/resources.ap_) that Robolectric loads.
set -euo pipefail
T=target
rm -rf "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/classes" "$T/generated-sources/r"
res_args=() packages=(com.quarinor.widgets com.quarinor.adplatform com.huawei.hms.sdk)
for a in "$T"/aars/*.aar; do
  n=$(basename "$a" .aar)
  unzip -qo "$a" -d "$T/aar/$n"
  [ -f "$T/aar/$n/classes.jar" ] && unzip -qo "$T/aar/$n/classes.jar" -d "$T/classes"
  for j in "$T/aar/$n"/libs/*.jar; do [ -f "$j" ] && unzip -qo "$j" -d "$T/classes"; done
  [ -d "$T/aar/$n/res" ] && res_args+=(-S "$T/aar/$n/res")
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$T/aar/$n/AndroidManifest.xml" | head -1)
  [ -n "$p" ] && packages+=("$p")
done
extra=$(printf '%s\n' "${packages[@]}" | sort -u | paste -sd:)
assets=(); [ -d src/main/assets ] && assets=(-A src/main/assets)
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res_args[@]}" "${assets[@]}" \
  -J "$T/generated-sources/r" -F "$T/resources.ap_" --extra-packages "$extra"
