#!/usr/bin/env bash
# Unpacks each AAR of target/aar-files into target/aar/<name>/ and its classes into target/classes.
set -euo pipefail
cd "$(dirname "$0")/target"
stamp=aar/.done
if [ -f "$stamp" ] && [ -z "$(find aar-files -newer "$stamp" -name '*.aar')" ]; then exit 0; fi
rm -rf aar classes && mkdir -p aar classes
for f in aar-files/*.aar; do
  name=$(basename "$f" .aar)
  mkdir -p "aar/$name"
  (cd "aar/$name" && jar xf "../../$f")
  for j in "aar/$name/classes.jar" aar/"$name"/libs/*.jar; do
    [ -f "$j" ] && (cd classes && jar xf "../$j")
  done
done
rm -rf classes/META-INF/*.SF classes/META-INF/*.RSA classes/META-INF/*.DSA classes/module-info.class
touch "$stamp"
