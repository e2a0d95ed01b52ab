"""Build step (run by tools/resources.sh): merges the app's manifest with the AARs' manifests, as
Android's manifest merger would, into target/merged/AndroidManifest.xml (what aapt and Robolectric read).
Usage: merge_manifest.py APP_MANIFEST AAR_DIR OUT"""
import glob
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
T = '{http://schemas.android.com/tools}'
ET.register_namespace('android', A[1:-1])
app_manifest, aar_dir, out = sys.argv[1:4]
main = ET.parse(app_manifest).getroot()
package = main.get('package')
application = main.find('application')
names = {(el.tag, el.get(A + 'name')) for el in application}
permissions = {el.get(A + 'name') for el in main.findall('uses-permission')}
discovery = None


def strip_tools(element):
    for sub in element.iter():
        for key in list(sub.attrib):
            if key.startswith(T):
                del sub.attrib[key]


for path in sorted(glob.glob(aar_dir + '/*/AndroidManifest.xml')):
    # com.android.support AARs are not used beside androidx, and androidx.test only serves the tests
    if '/com.android.support.' in path or '/androidx.test.' in path:
        continue
    root = ET.fromstring(open(path, encoding='utf-8').read().replace('${applicationId}', package))
    for permission in root.findall('uses-permission'):
        if permission.get(A + 'name') not in permissions:
            permissions.add(permission.get(A + 'name'))
            main.insert(list(main).index(application), permission)
    library_application = root.find('application')
    if library_application is None:
        continue
    for element in library_application:
        if element.get(T + 'node') == 'remove':
            continue
        strip_tools(element)
        key = (element.tag, element.get(A + 'name'))
        if key in names:
            # the same component from several AARs: its meta-data are merged (Firebase's component registrars)
            target = next(el for el in application if (el.tag, el.get(A + 'name')) == key)
            known = {md.get(A + 'name') for md in target.findall('meta-data')}
            for child in element.findall('meta-data'):
                if child.get(A + 'name') not in known:
                    target.append(child)
            continue
        names.add(key)
        application.append(element)

ET.ElementTree(main).write(out, encoding='utf-8', xml_declaration=True)
