/* NativeData: pinyin readings and search: TPinYin's native methods, TPerson.isContainInfo and
 * TDepartment.nativeGetMatchedPersonsRecursively. A name matches a keyword when the keyword runs
 * through consecutive characters of the name, each character giving either itself or the start
 * of one of its readings (so 张三丰 matches "zsf", "zhangsf", "sanfeng", "三丰"); with T9 on, a
 * digit 2-9 stands for the letters of its key. A person or department also matches by the phone
 * numbers (电话 fields) that contain the keyword. */
#define _GNU_SOURCE
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "nativedata.h"

static char **py;   /* py[c]: the readings of UTF-16 unit c, comma-separated, the usual one first */

/* ---- The table: Unihan_Readings.txt as the Unicode Consortium publishes it. Each line
 * "U+XXXX<tab>field<tab>value"; the readings come from kMandarin (the usual one), kHanyuPinyin
 * and kXHC1983, whose values hold "location:reading,reading" items; tone marks are dropped and
 * ü is written v, as people type it. Other lines are skipped. */

/* The plain lowercase letter of one UTF-8 character of a reading, 0 for none (a combining mark). */
static char letter(const char *ch, size_t n) {
    static const char *const groups[] = {"aàáāǎ", "eèéêēěếề", "iìíīǐ", "oòóōǒ", "uùúūǔ", "vüǘǚǜǖ", "nńňǹ", "mḿ"};
    if (n == 1) return *ch >= 'a' && *ch <= 'z' ? *ch : *ch >= 'A' && *ch <= 'Z' ? *ch + 32 : 0;
    for (int g = 0; g < 8; g++)
        if (strstr(groups[g] + 1, ch)) return groups[g][0];
    return 0;
}

/* Rewrites reading s in place as plain letters; returns their count. */
static size_t plain(char *s) {
    size_t j = 0;
    for (const unsigned char *p = (unsigned char *)s; *p;) {
        size_t n = *p < 0x80 ? 1 : *p < 0xE0 ? 2 : *p < 0xF0 ? 3 : 4, k = 1;
        char ch[5] = {0};
        while (k < n && p[k]) k++;
        memcpy(ch, p, k);
        p += k;
        char l = letter(ch, k);
        if (l) s[j++] = l;
    }
    s[j] = 0;
    return j;
}

static void add_reading(char **slot, const char *r, size_t n) {
    if (!n) return;
    for (const char *p = *slot; p; p = strchr(p, ',')) {
        if (*p == ',') p++;
        if (!strncmp(p, r, n) && (p[n] == ',' || !p[n])) return;
    }
    size_t len = *slot ? strlen(*slot) : 0;
    *slot = xrealloc(*slot, len + n + 2);
    if (len) (*slot)[len++] = ',';
    memcpy(*slot + len, r, n);
    (*slot)[len + n] = 0;
}

static void free_table(char **t) {
    for (int c = 0; t && c < 0x10000; c++) free(t[c]);
    free(t);
}

static int load_table(const char *path) {
    FILE *f = fopen(path, "r");
    if (!f) return 0;
    char **t = xrealloc(NULL, 0x10000 * sizeof *t), *line = NULL, field[32];
    size_t cap = 0;
    int count = 0;
    memset(t, 0, 0x10000 * sizeof *t);
    for (int pass = 0; pass < 2; pass++) {    /* kMandarin first, so that its reading leads */
        rewind(f);
        while (getline(&line, &cap, f) > 0) {
            unsigned long c;
            int off = -1;
            if (sscanf(line, "U+%lx %31s %n", &c, field, &off) < 2 || off < 0 || c > 0xFFFF) continue;
            int mandarin = !strcmp(field, "kMandarin");
            if (mandarin != !pass || (!mandarin && strcmp(field, "kHanyuPinyin") && strcmp(field, "kXHC1983"))) continue;
            char *s1, *s2;
            for (char *item = strtok_r(line + off, " \t\r\n", &s1); item; item = strtok_r(NULL, " \t\r\n", &s1)) {
                char *r = strrchr(item, ':');
                for (r = strtok_r(r ? r + 1 : item, ",", &s2); r; r = strtok_r(NULL, ",", &s2)) {
                    count += !t[c];
                    add_reading(&t[c], r, plain(r));
                }
            }
        }
    }
    free(line);
    fclose(f);
    if (!count) { free_table(t); return 0; }
    free_table(py);
    py = t;
    return 1;
}

/* ---- Matching ---- */

/* The readings of c: from the table, else c itself (lowercase) when an ASCII letter or digit. */
static const char *readings(jchar c, char own[2]) {
    if (py && py[c]) return py[c];
    if (c >= 'A' && c <= 'Z') c += 32;
    if ((c < 'a' || c > 'z') && (c < '0' || c > '9')) return NULL;
    own[0] = (char)c;
    own[1] = 0;
    return own;
}

static int same(jchar p, char l, int t9) {
    if (p >= 'A' && p <= 'Z') p += 32;
    return p == (jchar)l || (t9 && l >= 'a' && l <= 'z' && p == (jchar)"22233344455566677778889999"[l - 'a']);
}

typedef struct {
    const jchar *name, *pat;
    int nn, pn, t9, start, end;    /* the match: name characters start..end-1 */
    unsigned char *failed;         /* failed[ni * (pn + 1) + pi]: pat[pi..] cannot go on from name[ni] */
    const char **rd;               /* per character: the table reading it matched by, or NULL (itself) */
    int *took;                     /* per character: the pattern characters it took */
} M;

static int match_from(M *m, int ni, int pi) {
    if (pi == m->pn) { m->end = ni; return 1; }
    if (ni == m->nn || m->failed[ni * (m->pn + 1) + pi]) return 0;
    jchar c = m->name[ni];
    char own[2];
    m->rd[ni] = NULL;
    m->took[ni] = 1;
    if (m->pat[pi] == c && match_from(m, ni + 1, pi + 1)) return 1;
    for (const char *r = readings(c, own); r; r = strchr(r, ',') ? strchr(r, ',') + 1 : NULL) {
        int len = strcspn(r, ","), k = 0;
        while (k < len && pi + k < m->pn && same(m->pat[pi + k], r[k], m->t9)) k++;
        for (; k > 0; k--) {    /* the longest part of the reading first */
            m->rd[ni] = r == own ? NULL : r;
            m->took[ni] = k;
            if (match_from(m, ni + 1, pi + k)) return 1;
        }
    }
    m->failed[ni * (m->pn + 1) + pi] = 1;
    return 0;
}

/* Matches pat against name (see the top); on a match m tells where. Free m with match_end. */
static int match(M *m, Str name, Str pat, int t9) {
    memset(m, 0, sizeof *m);
    m->name = name.s;
    m->nn = name.s ? name.n : 0;
    m->pat = pat.s;
    m->pn = pat.s ? pat.n : 0;
    m->t9 = t9;
    if (!m->pn) return 1;
    m->failed = xrealloc(NULL, (size_t)(m->nn + 1) * (m->pn + 1));
    memset(m->failed, 0, (size_t)(m->nn + 1) * (m->pn + 1));
    m->rd = xrealloc(NULL, m->nn * sizeof *m->rd);
    m->took = xrealloc(NULL, m->nn * sizeof *m->took);
    for (m->start = 0; m->start < m->nn; m->start++)
        if (match_from(m, m->start, 0)) return 1;
    return 0;
}

static void match_end(M *m) {
    free(m->failed);
    free(m->rd);
    free(m->took);
}

static int contains(Str s, Str pat) {
    for (int i = 0; i + pat.n <= s.n; i++)
        if (!memcmp(s.s + i, pat.s, pat.n * sizeof(jchar))) return 1;
    return !pat.n;
}

static int contains_info(Obj *o, Str pat, int t9) {
    static const jchar phone[] = {0x7535, 0x8BDD};  /* 电话 */
    M m;
    int found = match(&m, o->name, pat, t9);
    match_end(&m);
    for (int i = 0; !found && i < o->fields.n; i++) {
        Obj *f = o->fields.v[i];
        found = f->name.n == 2 && !memcmp(f->name.s, phone, sizeof phone) && contains(f->value, pat);
    }
    return found;
}

/* Adds the matching persons and departments under d, depth first, while fewer than max. */
static void search(Obj *d, Str pat, int t9, jint *out, int max, int *n) {
    for (int i = 0; i < d->persons.n && *n < max; i++)
        if (contains_info(d->persons.v[i], pat, t9)) out[(*n)++] = d->persons.v[i]->handle;
    for (int i = 0; i < d->subs.n && *n < max; i++) {
        Obj *s = d->subs.v[i];
        if (contains_info(s, pat, t9)) out[(*n)++] = s->handle;
        search(s, pat, t9, out, max, n);
    }
}

/* ---- JNI ---- */

JNIEXPORT jboolean JNICALL J(TPinYin_loadPinYinTable)(JNIEnv *e, jclass c, jstring js) {
    LOCKED;
    const char *path = js ? (*e)->GetStringUTFChars(e, js, NULL) : NULL;
    int ok = path && load_table(path);
    if (path) (*e)->ReleaseStringUTFChars(e, js, path);
    return ok;
}

/* The usual reading of ch, or null. */
JNIEXPORT jstring JNICALL J(TPinYin_getYinJie)(JNIEnv *e, jclass c, jchar ch) {
    LOCKED;
    if (!py || !py[ch]) return NULL;
    char *r = strndup(py[ch], strcspn(py[ch], ","));
    jstring s = (*e)->NewStringUTF(e, r);
    free(r);
    return s;
}

#define NAMED "SFPD"

JNIEXPORT jboolean JNICALL J(TPinYin_matchPinYin)(JNIEnv *e, jclass c, jint name, jint pat, jboolean t9) {
    LOCKED;
    Obj *no = obj_get(name, NAMED), *po = obj_get(pat, NAMED);
    M m;
    int found = no && po && match(&m, no->name, po->name, t9);
    if (no && po) match_end(&m);
    return found;
}

/* The name in pinyin, its syllables spaced (张三 gives "zhang san"), or null when the keyword does
 * not match it; spans gets the positions of the matched letters, then -1 if there is room. */
JNIEXPORT jstring JNICALL J(TPinYin_getMatchPinYin)(JNIEnv *e, jclass c, jint name, jint pat, jboolean t9, jshortArray spans) {
    LOCKED;
    Obj *no = obj_get(name, NAMED), *po = obj_get(pat, NAMED);
    if (!no || !po || !po->name.n) return NULL;
    M m;
    if (!match(&m, no->name, po->name, t9)) { match_end(&m); return NULL; }
    int cap = spans ? (*e)->GetArrayLength(e, spans) : 0, npos = 0, n = 0, size = 0, prev = 0;
    for (int i = 0; i < m.nn; i++) size += (py && py[m.name[i]] ? strlen(py[m.name[i]]) : 1) + 1;
    jchar *out = xrealloc(NULL, size * sizeof *out);
    jshort *pos = xrealloc(NULL, cap * sizeof *pos);
    for (int i = 0; i < m.nn; i++) {
        int hit = i >= m.start && i < m.end;
        const char *r = hit && m.rd[i] ? m.rd[i] : py ? py[m.name[i]] : NULL;
        int len = r ? (int)strcspn(r, ",") : 1;
        if (i && (r || prev)) out[n++] = ' ';
        for (int k = 0; k < len; k++) {
            if (hit && (!m.rd[i] || k < m.took[i]) && npos < cap - 1 && n < 32768) pos[npos++] = n;
            out[n++] = r ? r[k] : m.name[i];
        }
        prev = r != NULL;
    }
    if (npos < cap) pos[npos++] = -1;
    if (npos) (*e)->SetShortArrayRegion(e, spans, 0, npos, pos);
    jstring s = (*e)->NewString(e, out, n);
    free(out);
    free(pos);
    match_end(&m);
    return s;
}

JNIEXPORT jboolean JNICALL J(TPerson_isContainInfo)(JNIEnv *e, jclass c, jint h, jstring keyword, jboolean t9) {
    LOCKED;
    Obj *o = obj_get(h, "PD");
    Str pat = str_java(e, keyword);
    int found = o && contains_info(o, pat, t9);
    free(pat.s);
    return found;
}

/* Fills handles with up to max persons and departments under this one that match keyword. */
JNIEXPORT jint JNICALL J(TDepartment_nativeGetMatchedPersonsRecursively)(JNIEnv *e, jobject self, jstring keyword,
                                                                         jboolean t9, jint max, jintArray handles) {
    LOCKED;
    Obj *d = SELF("D");
    int n = 0, len = handles ? (*e)->GetArrayLength(e, handles) : 0;
    if (max > len) max = len;
    if (!d || max <= 0) return 0;
    Str pat = str_java(e, keyword);
    jint *out = xrealloc(NULL, max * sizeof *out);
    search(d, pat, t9, out, max, &n);
    (*e)->SetIntArrayRegion(e, handles, 0, n, out);
    free(out);
    free(pat.s);
    return n;
}
