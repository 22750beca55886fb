"""Build step: makes a library's res/ readable by Debian's aapt (older than the libraries).
Drops attributes the framework lacks (android:lStar), writes <id> and fraction <dimen> as <item>,
inlines <macro> values, declares ids that layouts name before they define them, and drops repeated attrs inside one declare-styleable."""
import os, re, sys

root = sys.argv[1]
files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
macros = {}
for path in files:
    for name, value in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(path, encoding='utf-8').read()):
        macros[name] = value.strip()
for path in files:
    text = open(path, encoding='utf-8').read()
    new = re.sub(r'[^\n]*android:lStar[^\n]*\n', '', text)
    new = re.sub(r'<macro name="[^"]+">[^<]*</macro>', '', new)
    new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], new)
    new = re.sub(r'<attr format="[^"]*" name="(android:\w+)"\s*/>', r'<attr name="\1"/>', new)
    new = re.sub(r'<dimen name="([^"]+)">([\d.]+%)</dimen>', r'<item name="\1" type="dimen">\2</item>', new)
    if os.sep + 'layout' in path:
        new = new.replace('"@id/', '"@+id/')
    new = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', new)
    new = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', new)

    def dedupe(m):
        seen, out = set(), []
        for line in m.group(0).split('\n'):
            a = re.search(r'<attr name="(android:[\w]+)"\s*/>', line)
            if a and a.group(1) in seen:
                continue
            if a:
                seen.add(a.group(1))
            out.append(line)
        return '\n'.join(out)
    new = re.sub(r'<declare-styleable[^>]*>.*?</declare-styleable>', dedupe, new, flags=re.S)
    if new != text:
        open(path, 'w', encoding='utf-8').write(new)
