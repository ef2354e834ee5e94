#!/usr/bin/env python3
"""Finds the source files that do not compile yet and writes them into pom.xml's held-out list.

Run from the project root after `mvn -B generate-sources` (it needs the unpacked AARs and R.java).
It compiles src/main/java, stubs/java and the generated R together with javac, holds out every
file with an error, and repeats until the rest compiles. `--print` only prints the list."""
import glob, os, re, subprocess, sys, tempfile

cp_file = 'target/held-out-cp.txt'
subprocess.run(['mvn', '-B', '-q', 'dependency:build-classpath', '-Dmdep.outputFile=' + cp_file], check=True)
parts = open(cp_file).read().strip().split(os.pathsep)
# httpclient before android-all, whose legacy org.apache.http classes would hide it
parts = [p for p in parts if 'android-all' not in p] + [p for p in parts if 'android-all' in p]
jars = glob.glob('target/aar/**/classes.jar', recursive=True) + glob.glob('target/aar/**/libs/*.jar', recursive=True)
cp = os.pathsep.join(jars + parts)
srcs = []
for base in ['src/main/java', 'stubs/java', 'target/generated-sources/r']:
    for r, _, fs in os.walk(base):
        srcs += [os.path.join(r, f) for f in fs if f.endswith('.java')]
held, out = set(), tempfile.mkdtemp()
while True:
    with open('target/held-out-files.txt', 'w') as f:
        f.write('\n'.join(s for s in srcs if s not in held))
    p = subprocess.run(['javac', '--release', '8', '-nowarn', '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-proc:none',
                        '-implicit:none', '-sourcepath', out, '-cp', cp, '-d', out, '@target/held-out-files.txt'],
                       capture_output=True, text=True)
    if p.returncode == 0:
        break
    bad = {os.path.normpath(m.group(1)) for m in re.finditer(r'^(\S+\.java):\d+: error:', p.stderr, re.M)}
    bad = {b for b in bad if not b.startswith('target')}
    if not bad:
        sys.exit(p.stderr[-3000:])
    held |= bad
rel = sorted(re.sub(r'^(src/main/java|stubs/java)/', '', h) for h in held)
if '--print' in sys.argv:
    print('\n'.join(rel))
else:
    pom = open('pom.xml', encoding='utf-8').read()
    body = ''.join('            <exclude>%s</exclude>\n' % r for r in rel)
    pom = re.sub(r'(<!-- HELD-OUT-LIST -->\n)(?:\s*<exclude>[^<]*</exclude>\n)*', lambda m: m.group(1) + body, pom)
    open('pom.xml', 'w', encoding='utf-8').write(pom)
print(len(rel), 'files held out', file=sys.stderr)
