#!/usr/bin/env python3
"""Writes framework-extra/: the public android resources of android-all (API 35) that Debian's
framework-res.apk (API 29) lacks, as dummy values pinned to their real ids. Compiled by
android-resources.sh with `aapt package -x` and passed to aapt as a second -I (aapt v1 cannot read
android-all's own resources.arsc). Run once, commit the output:
  python3 scripts/gen-framework-extra.py ANDROID_ALL_JAR FRAMEWORK_RES_APK framework-extra"""
import os, re, subprocess, sys, zipfile

jar, apk, out = sys.argv[1:4]
have, type_ids = set(), {}
for line in subprocess.run(['aapt', 'dump', 'resources', apk], capture_output=True, text=True).stdout.splitlines():
    m = re.search(r'spec resource 0x01(\w\w)\w{4} android:([\w-]+)/([\w.]+)', line)
    if m:
        have.add((m.group(2), m.group(3).replace('.', '_')))
        type_ids[m.group(2)] = m.group(1)
VALUE = {'attr': '<attr name="%s" format="reference|string|color|dimension|boolean|integer|float|fraction"/>',
         'color': '<color name="%s">#ff000000</color>', 'dimen': '<dimen name="%s">0dp</dimen>',
         'string': '<string name="%s">x</string>', 'bool': '<bool name="%s">false</bool>',
         'integer': '<integer name="%s">0</integer>', 'id': '<item type="id" name="%s"/>',
         'style': '<style name="%s"/>', 'drawable': '<drawable name="%s">#00000000</drawable>',
         'fraction': '<fraction name="%s">0%%</fraction>', 'array': '<array name="%s"/>',
         'plurals': '<plurals name="%s"><item quantity="other">x</item></plurals>'}
inner = sorted(n[len('android/R$'):-len('.class')] for n in zipfile.ZipFile(jar).namelist()
               if re.fullmatch(r'android/R\$\w+\.class', n))
publics, values = [], []
for t in inner:
    if t not in VALUE:
        continue
    dump = subprocess.run(['javap', '-cp', jar, '-constants', 'android.R$' + t], capture_output=True, text=True).stdout
    for name, val in re.findall(r'public static final int (\w+) = (-?\d+);', dump):
        rid = int(val) & 0xffffffff
        if (t, name) in have or (rid >> 24) != 1 or type_ids.get(t) != '%02x' % ((rid >> 16) & 0xff):
            continue
        res = name.replace('_', '.') if t == 'style' else name
        publics.append('  <public type="%s" name="%s" id="0x%08x"/>' % (t, res, rid))
        values.append('  ' + VALUE[t] % res)
os.makedirs(os.path.join(out, 'res', 'values'), exist_ok=True)
with open(os.path.join(out, 'AndroidManifest.xml'), 'w') as f:
    f.write('<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="android"/>\n')
for name, lines in (('public.xml', publics), ('values.xml', values)):
    with open(os.path.join(out, 'res', 'values', name), 'w') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n%s\n</resources>\n' % '\n'.join(lines))
print('%d framework resources written to %s' % (len(publics), out))
