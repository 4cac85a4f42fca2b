#!/bin/bash
# Maven puts no AAR on a class path and links no Android resources. This unpacks each AAR that the build copied into
# target/aar-files: its classes.jar into the output folder (target/test-classes for the test-only ones), which the
# compilers and the tests have on their class paths, and its res/ beside it. Then Debian's aapt (v1) links src/main/res
# with every AAR's res/: one id space, an R class for the app's manifest package, for each package listed below and
# for each AAR's package, and target/resources.ap_ for Robolectric (src/test/resources/com/android/tools).
set -euo pipefail
cd "$(dirname "$0")/.."
APP_PACKAGES=com.eltaria.aiface:com.calvevan.base:com.dalvebex.effects167015:com.eltaria.module_flash:com.test.rommatch:com.zensaza.toolwidgets:com.elravo.flownotify
TEST_ONLY="monitor"
out=target/generated-sources/r
mkdir -p "$out" target/classes target/test-classes
res=(-S src/main/res)
packages=$APP_PACKAGES
for file in target/aar-files/*.aar; do
  name=$(basename "$file" .aar)
  aar=target/aars/$name
  if [ ! -d "$aar" ] || [ "$file" -nt "$aar" ]; then
    rm -rf "$aar" && mkdir -p "$aar"
    (cd "$aar" && jar xf "$OLDPWD/$file")
    classes=target/classes
    [[ " $TEST_ONLY " == *" $name "* ]] && classes=target/test-classes
    (cd "$classes" && jar xf "$OLDPWD/$aar/classes.jar")
    # ARouter's api knows the support library's Fragment only: make it know AndroidX's, as Jetifier does.
    [ "$name" = arouter-api ] && python3 tools/jetify.py target/classes/com/alibaba/android/arouter/launcher/_ARouter.class
    # aapt v1 rejects <id name="x"/>: write it as <item type="id" name="x"/> in the unpacked copy.
    [ -d "$aar/res" ] && find "$aar/res" -path '*/values*' -name '*.xml' \
      -exec sed -i 's|<id name="\([^"]*\)"\s*/>|<item type="id" name="\1"/>|g' {} +
  fi
  [ -d "$aar/res" ] || continue
  res+=(-S "$aar/res")
  packages="$packages:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$aar/AndroidManifest.xml" | head -n 1)"
done
aapt package -f -m --auto-add-overlay --no-version-vectors -M src/main/AndroidManifest.xml "${res[@]}" \
  -I /usr/share/android-framework-res/framework-res.apk -J "$out" -F target/resources.ap_ --extra-packages "$packages"
