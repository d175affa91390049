#!/usr/bin/env python3
"""Merges the libraries' manifests into the app's, as the Android build does: their permissions and the
components of their <application>. Robolectric reads the result. Usage: merge-manifest.py APP OUT AARDIR..."""
import os
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
ET.register_namespace('tools', T[1:-1])
app_path, out, aars = sys.argv[1], sys.argv[2], sys.argv[3:]
root = ET.parse(app_path).getroot()
pkg = root.get('package')
application = root.find('application')
names = {(e.tag, e.get(A + 'name')): e for e in list(root) + list(application)}
for aar in sorted(aars):
    path = os.path.join(aar, 'AndroidManifest.xml')
    if not os.path.isfile(path):
        continue
    lib = ET.fromstring(open(path, encoding='utf-8').read().replace('${applicationId}', pkg))
    lib_app = lib.find('application')
    for e in list(lib.findall('uses-permission')) + (list(lib_app) if lib_app is not None else []):
        key = (e.tag, e.get(A + 'name'))
        if e.tag == 'uses-library' or e.get(T + 'node') == 'remove':
            continue
        for x in e.iter():
            for k in [k for k in x.attrib if k.startswith(T)]:
                del x.attrib[k]
        if key in names:
            # the same component from another library (androidx.startup's provider): its meta-data join
            have = {m.get(A + 'name') for m in names[key].findall('meta-data')}
            names[key].extend(m for m in e.findall('meta-data') if m.get(A + 'name') not in have)
            continue
        names[key] = e
        (root if e.tag == 'uses-permission' else application).append(e)
ET.ElementTree(root).write(out, encoding='utf-8', xml_declaration=True)
