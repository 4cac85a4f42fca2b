#!/usr/bin/env python3
"""Does Jetifier's work for ARouter, whose compiler and api know the support library's Fragment and ActivityCompat
only: renames android.support.v4.app.Fragment to androidx.fragment.app.Fragment (and ActivityCompat to AndroidX's,
which starts the activities) in the UTF8 constants (a u2 length, then the
bytes) of the given class files, or of every class of a jar, written to --out.
Usage: jetify.py FILE.class... | jetify.py --out OUT.jar IN.jar"""
import os, sys, zipfile

NAMES = [(b'android.support.v4.app.Fragment', b'androidx.fragment.app.Fragment'),
         (b'android/support/v4/app/Fragment', b'androidx/fragment/app/Fragment'),
         (b'android/support/v4/app/ActivityCompat', b'androidx/core/app/ActivityCompat')]


def patch(data):
    for old, new in NAMES:
        data = data.replace(len(old).to_bytes(2, 'big') + old, len(new).to_bytes(2, 'big') + new)
    return data


if sys.argv[1] == '--out':
    out, src = sys.argv[2], sys.argv[3]
    os.makedirs(os.path.dirname(out), exist_ok=True)
    with zipfile.ZipFile(src) as zin, zipfile.ZipFile(out + '.tmp', 'w', zipfile.ZIP_DEFLATED) as zout:
        for item in zin.infolist():
            data = zin.read(item.filename)
            zout.writestr(item, patch(data) if item.filename.endswith('.class') else data)
    os.replace(out + '.tmp', out)
else:
    for path in sys.argv[1:]:
        with open(path, 'rb') as f:
            data = f.read()
        with open(path, 'wb') as f:
            f.write(patch(data))
