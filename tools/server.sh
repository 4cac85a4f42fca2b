#!/bin/bash
# Starts the app's local server (stubs/localserver) on the app's base URL (src/main/res/values/server.xml) until
# stopped. Build first (mvn test, or mvn compile), which compiles the server into target/classes.
set -euo pipefail
cd "$(dirname "$0")/.."
exec java -cp "target/classes:$HOME/.m2/repository/com/alibaba/fastjson/1.2.83/fastjson-1.2.83.jar" localserver.LocalServer
