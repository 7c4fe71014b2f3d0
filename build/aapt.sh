#!/usr/bin/env bash
# Build step (run by Maven in generate-sources): puts the classes of the unpacked AARs on the class paths,
# makes R with Debian's aapt from src/main/res and every AAR's res/, and writes the resource package,
# manifest and assets that Robolectric reads (com/android/tools/test_config.properties).
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
APP_PACKAGE=com.sf.jiduoduo
# R packages that the code imports beside the app's own (com.jalbedor.sm_fl's hand-written R$drawable stays out:
# it would be the same class file as this R's drawable class).
CODE_PACKAGES="com.minetra.freenote com.jalbedor.lib com.jalbedor.login com.jalbedor.h5pay com.jalbedor.localadsdk com.jalbedor.sm_fl com.sylavex.cooperativestorelib"

# Each AAR is unzipped once into target/aar/unpacked/<name>; the classes of those the app uses go into
# target/classes (on every class path), those of test-only AARs into target/aar/test-classes.
unpack_classes() { # $1: unpacked AAR folder, $2: destination
  local jar
  for jar in "$1/classes.jar" "$1"/libs/*.jar; do
    [ -f "$jar" ] && unzip -qo "$jar" -x 'META-INF/*' -d "$2"
  done
  return 0
}
mkdir -p $T/classes $T/aar/test-classes
for aar in $T/aar/all/*.aar; do
  name=$(basename "$aar" .aar)
  d=$T/aar/unpacked/$name
  if [ ! -d "$d" ] || [ "$aar" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"; unzip -qo "$aar" -d "$d"
    # aapt 1 reads an id only in its long form <item type="id" .../>.
    find "$d" -path '*/res/values*' -name '*.xml' -exec sed -i 's/<id name=\("[^"]*"\)\/>/<item type="id" name=\1\/>/g' {} +
    if [ -f "$T/aar/main/$name.aar" ]; then unpack_classes "$d" $T/classes; else unpack_classes "$d" $T/aar/test-classes; fi
  fi
done

# aapt: the app's res first, then each AAR's res as an overlay; R for the app and every library package.
res_args=(-S src/main/res)
packages=$CODE_PACKAGES
for aar in $T/aar/main/*.aar; do
  d=$T/aar/unpacked/$(basename "$aar" .aar)
  [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && res_args+=(-S "$d/res")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  [ -n "$pkg" ] && packages="$packages $pkg"
done
assets=()
[ -d src/main/assets ] && assets=(-A src/main/assets)
mkdir -p $T/generated-sources/r $T/test-classes/com/android/tools
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${assets[@]}" -I "$FRAMEWORK" \
  --custom-package $APP_PACKAGE --extra-packages "$(echo $packages | tr ' ' ':')" \
  -J $T/generated-sources/r -F $T/resources.ap_

cat > $T/test-classes/com/android/tools/test_config.properties <<PROPS
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$T/resources.ap_
android_merged_assets=$PWD/src/main/assets
android_custom_package=$APP_PACKAGE
PROPS
