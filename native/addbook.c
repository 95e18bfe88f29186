/* NativeData: the native methods of TAddBook: headers, the top department, loading a company's
 * address.xml, and saving and loading a book in a file format of its own. */
#include <stdint.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include "nativedata.h"

static int header_index(Vec *h, Str key) {
    for (int i = 0; i < h->n; i++)
        if (str_eq(h->v[i]->name, key)) return i;
    return -1;
}

/* Sets header key to value, taking both strings over. */
static void put_header(Vec *h, Str key, Str value) {
    int i = header_index(h, key);
    if (i >= 0) {
        str_set(&h->v[i]->value, value);
        free(key.s);
        return;
    }
    Obj *f = obj_new('F');
    f->name = key;
    f->value = value;
    vec_insert(h, h->n, f, NULL);
    obj_release(f);
}

/* Gives book b the headers and top department of a load, taking both over. */
static void set_content(Obj *b, Vec *headers, Obj *top) {
    vec_clear(&b->fields, NULL);
    free(b->fields.v);
    b->fields = *headers;
    obj_release(b->top);
    b->top = top;
}

static void drop_content(Vec *headers, Obj *top) {
    vec_clear(headers, NULL);
    free(headers->v);
    obj_release(top);
}

/* The whole file, NUL-terminated, or NULL. */
static char *read_file(const char *path, long *len) {
    FILE *f = fopen(path, "rb");
    if (!f) return NULL;
    char *buf = NULL;
    size_t n = 0, cap = 0, got;
    do {
        if (n + 1 >= cap) buf = xrealloc(buf, cap = cap ? 2 * cap : 65536);
        got = fread(buf + n, 1, cap - n - 1, f);
        n += got;
    } while (got);
    int bad = ferror(f);
    fclose(f);
    if (bad) { free(buf); return NULL; }
    buf[n] = 0;
    *len = (long)n;
    return buf;
}

/* ---- address.xml, read as TAddBookParser reads it: 部门 elements nest departments, 员工 elements are
 * persons, 名称 names either, any other element inside them is a field (its text, its first
 * attribute), and elements with text outside the departments are headers. As in
 * TXmlParser.characters, whitespace alone gives way to the text that follows it. */

static long utf8(const unsigned char **pp, const unsigned char *end) {
    const unsigned char *p = *pp;
    long c = *p++;
    int n = c < 0x80 ? 0 : c < 0xC2 ? -1 : c < 0xE0 ? 1 : c < 0xF0 ? 2 : c < 0xF5 ? 3 : -1;
    if (n > 0) c &= 0x3F >> n;
    for (; n > 0; n--, p++) {
        if (p >= end || (*p & 0xC0) != 0x80) break;
        c = c << 6 | (*p & 0x3F);
    }
    *pp = p;
    return n || c > 0x10FFFF ? 0xFFFD : c;
}

/* The character of the reference at *pp (&lt; &#10; &#x4E00; ...), or -1 when it is none. */
static long char_ref(const unsigned char **pp, const unsigned char *end) {
    static const char *const names[] = {"lt;", "gt;", "amp;", "quot;", "apos;"};
    const unsigned char *p = *pp + 1;
    for (int i = 0; i < 5; i++) {
        size_t n = strlen(names[i]);
        if ((size_t)(end - p) >= n && !memcmp(p, names[i], n)) { *pp = p + n; return "<>&\"'"[i]; }
    }
    if (p >= end || *p != '#') return -1;
    int base = p + 1 < end && p[1] == 'x' ? 16 : 10;
    const unsigned char *q = p + (base == 16 ? 2 : 1), *digits = q;
    long c = 0;
    for (; q < end && c <= 0x10FFFF; q++) {
        int d = *q >= '0' && *q <= '9' ? *q - '0' : base == 16 && (*q | 0x20) >= 'a' && (*q | 0x20) <= 'f' ? (*q | 0x20) - 'a' + 10 : -1;
        if (d < 0) break;
        c = c * base + d;
    }
    if (q == digits || q >= end || *q != ';' || c < 1 || c > 0x10FFFF) return -1;
    *pp = q + 1;
    return c;
}

/* Appends UTF-8 text p..end to s as UTF-16, reading character references when refs is set. Each
 * character takes at least as many bytes as it gives UTF-16 units. */
static void append_utf8(Str *s, const char *p, const char *end, int refs) {
    const unsigned char *u = (const unsigned char *)p, *ue = (const unsigned char *)end;
    s->s = xrealloc(s->s, (s->n + (end - p)) * sizeof(jchar));
    while (u < ue) {
        long c = refs && *u == '&' ? char_ref(&u, ue) : -1;
        if (c < 0) c = utf8(&u, ue);
        if (c > 0xFFFF) {
            c -= 0x10000;
            s->s[s->n++] = 0xD800 + (c >> 10);
            c = 0xDC00 + (c & 0x3FF);
        }
        s->s[s->n++] = c;
    }
}

static Str str_utf8(const char *p, size_t n) {
    Str s = {NULL, 0};
    append_utf8(&s, p, p + n, 0);
    return s;
}

static Str take(Str *s) {
    Str r = *s;
    s->s = NULL;
    s->n = 0;
    return r;
}

static int blank(Str s) {
    for (int i = 0; i < s.n; i++)
        if (s.s[i] > ' ') return 0;
    return 1;
}

enum { X_ROOT, X_DEPART, X_PERSON };
typedef struct {
    int state;
    Obj *top, *dep, *person;    /* top: the parser's reference; dep, person: the open ones */
    Vec headers;
    Str text, attr;             /* the open element's text and first attribute */
} X;

static int is(const char *name, size_t n, const char *lit) { return strlen(lit) == n && !memcmp(name, lit, n); }

static void x_text(X *x, const char *p, const char *end, int refs) {
    if (p == end) return;
    if (x->text.s && blank(x->text)) x->text.n = 0;
    append_utf8(&x->text, p, end, refs);
}

static void x_start(X *x, const char *name, size_t n, Str attr) {
    if (x->state == X_DEPART && is(name, n, "部门")) {
        Obj *d = obj_new('D');
        vec_insert(&x->dep->subs, x->dep->subs.n, d, x->dep);
        obj_release(d);
        x->dep = d;
    } else if (x->state == X_ROOT && is(name, n, "部门")) {
        obj_release(x->top);
        x->top = x->dep = obj_new('D');
        x->state = X_DEPART;
    } else if (x->state == X_DEPART && is(name, n, "员工")) {
        Obj *p = obj_new('P');
        vec_insert(&x->dep->persons, x->dep->persons.n, p, x->dep);
        obj_release(p);
        x->person = p;
        x->state = X_PERSON;
    }
    str_set(&x->attr, attr);
    str_set(&x->text, (Str){xrealloc(NULL, 0), 0});
}

static void x_end(X *x, const char *name, size_t n) {
    Obj *o = x->state == X_PERSON ? x->person : x->dep;
    if (x->state == X_ROOT) {
        if (!blank(x->text)) put_header(&x->headers, str_utf8(name, n), take(&x->text));
    } else if (x->state == X_DEPART && is(name, n, "部门")) {
        x->dep = x->dep->parent;
        if (!x->dep) x->state = X_ROOT;
    } else if (x->state == X_PERSON && is(name, n, "员工")) {
        x->state = X_DEPART;
    } else if (is(name, n, "名称")) {
        str_set(&o->name, take(&x->text));
    } else {
        Obj *f = obj_new('F');
        f->name = str_utf8(name, n);
        f->value = take(&x->text);
        f->attr = take(&x->attr);
        vec_insert(&o->fields, o->fields.n, f, NULL);
        obj_release(f);
    }
    str_set(&x->text, (Str){NULL, 0});
    str_set(&x->attr, (Str){NULL, 0});
}

static const char *skip_ws(const char *p, const char *end) {
    while (p < end && strchr(" \t\r\n", *p) && *p) p++;
    return p;
}
static const char *name_end(const char *p, const char *end) {
    while (p < end && !strchr(" \t\r\n/>=", *p)) p++;
    return p;
}

/* Reads the start tag at p: its name, its first attribute; NULL when malformed. */
static const char *start_tag(const char *p, const char *end, size_t *n, Str *attr, int *empty) {
    const char *q = name_end(p + 1, end);
    *n = q - (p + 1);
    for (int first = 1; *n; first = 0) {
        q = skip_ws(q, end);
        if (q < end && (*q == '>' || *q == '/')) break;
        const char *an = q;
        q = skip_ws(name_end(q, end), end);
        if (q == an || q >= end || *q != '=') return NULL;
        q = skip_ws(q + 1, end);
        const char *v = q + 1, *ve = q < end && (*q == '"' || *q == '\'') ? memchr(v, *q, end - v) : NULL;
        if (!ve) return NULL;
        if (first) append_utf8(attr, v, ve, 1);
        q = ve + 1;
    }
    *empty = q < end && *q == '/';
    q += *empty;
    return *n && q < end && *q == '>' ? q + 1 : NULL;
}

static int xml_parse(X *x, const char *p, const char *end) {
    struct { const char *s; size_t n; } *open = NULL;     /* the open elements */
    int nopen = 0, cap = 0, ok = 1, seen_root = 0;
    if (end - p >= 3 && !memcmp(p, "\xEF\xBB\xBF", 3)) p += 3;
    while (ok && p < end) {
        const char *q;
        if (*p != '<') {
            if (!(q = memchr(p, '<', end - p))) q = end;
            if (nopen) x_text(x, p, q, 1);
            else if (skip_ws(p, q) != q) ok = 0;
            p = q;
        } else if (!strncmp(p, "<![CDATA[", 9)) {
            if ((ok = nopen && (q = strstr(p + 9, "]]>")) != NULL)) {
                x_text(x, p + 9, q, 0);
                p = q + 3;
            }
        } else if (p[1] == '!' || p[1] == '?') {     /* a comment, a declaration, a DOCTYPE */
            const char *close = p[1] == '?' ? "?>" : !strncmp(p, "<!--", 4) ? "-->" : ">";
            if ((ok = (q = strstr(p + 2, close)) != NULL)) p = q + strlen(close);
        } else if (p[1] == '/') {
            const char *nm = p + 2, *ne = name_end(nm, end);
            q = skip_ws(ne, end);
            ok = nopen && q < end && *q == '>' && open[nopen - 1].n == (size_t)(ne - nm)
                 && !memcmp(open[nopen - 1].s, nm, ne - nm);
            if (ok) {
                x_end(x, nm, ne - nm);
                nopen--;
                p = q + 1;
            }
        } else {
            size_t n;
            int empty;
            Str attr = {NULL, 0};
            if (!(q = start_tag(p, end, &n, &attr, &empty)) || (!nopen && seen_root)) {
                free(attr.s);
                ok = 0;
                break;
            }
            seen_root = 1;
            x_start(x, p + 1, n, attr);
            if (empty) {
                x_end(x, p + 1, n);
            } else {
                if (nopen == cap) open = xrealloc(open, (cap = cap ? 2 * cap : 16) * sizeof *open);
                open[nopen].s = p + 1;
                open[nopen++].n = n;
            }
            p = q;
        }
    }
    free(open);
    return ok && !nopen && seen_root;
}

static int load_xml(Obj *b, const char *path) {
    long len;
    char *buf = read_file(path, &len);
    if (!buf) return 0;
    X x = {0};
    int ok = xml_parse(&x, buf, buf + len) && x.top;
    free(buf);
    free(x.text.s);
    free(x.attr.s);
    if (ok) set_content(b, &x.headers, x.top);
    else drop_content(&x.headers, x.top);
    return ok;
}

/* ---- The book's own file: "NDAB", version 1, the headers, then the departments top first, each
 * after its parent: the parent's index (-1 for the top), name, fields, persons (name, fields).
 * Numbers are 32-bit little-endian; a string is its UTF-16 length (-1 for null) and its units. */

static void w32(FILE *f, int32_t v) {
    unsigned char b[4] = {v, v >> 8, v >> 16, v >> 24};
    fwrite(b, 1, 4, f);
}
static void wstr(FILE *f, Str s) {
    w32(f, s.s ? s.n : -1);
    for (int i = 0; i < s.n; i++) {
        unsigned char b[2] = {s.s[i], s.s[i] >> 8};
        fwrite(b, 1, 2, f);
    }
}
static void wfields(FILE *f, Vec *v) {
    w32(f, v->n);
    for (int i = 0; i < v->n; i++) {
        wstr(f, v->v[i]->name);
        wstr(f, v->v[i]->value);
        wstr(f, v->v[i]->attr);
    }
}
static void wnamed(FILE *f, Obj *o) {
    wstr(f, o->name);
    wfields(f, &o->fields);
}

typedef struct { Obj *d; int parent; } Entry;
static void add_entry(Entry **v, int *n, int *cap, Obj *d, int parent) {
    if (*n == *cap) *v = xrealloc(*v, (*cap = *cap ? 2 * *cap : 64) * sizeof **v);
    (*v)[*n].d = d;
    (*v)[(*n)++].parent = parent;
}

static int save(Obj *b, const char *path) {
    FILE *f = fopen(path, "wb");
    if (!f) return 0;
    fwrite("NDAB", 1, 4, f);
    w32(f, 1);
    wfields(f, &b->fields);
    Entry *deps = NULL;         /* the departments, top first, each before its sub-departments */
    int n = 0, cap = 0;
    if (b->top) add_entry(&deps, &n, &cap, b->top, -1);
    for (int i = 0; i < n; i++)
        for (int j = 0; j < deps[i].d->subs.n; j++) add_entry(&deps, &n, &cap, deps[i].d->subs.v[j], i);
    w32(f, n);
    for (int i = 0; i < n; i++) {
        Obj *d = deps[i].d;
        w32(f, deps[i].parent);
        wnamed(f, d);
        w32(f, d->persons.n);
        for (int j = 0; j < d->persons.n; j++) wnamed(f, d->persons.v[j]);
    }
    free(deps);
    int bad = ferror(f);
    return !(fclose(f) | bad);
}

typedef struct { const unsigned char *p, *end; int bad; } R;

static int32_t r32(R *r) {
    if (r->end - r->p < 4) { r->bad = 1; return 0; }
    const unsigned char *b = r->p;
    r->p += 4;
    return (int32_t)(b[0] | b[1] << 8 | b[2] << 16 | (uint32_t)b[3] << 24);
}
static Str rstr(R *r) {
    Str s = {NULL, 0};
    int32_t n = r32(r);
    if (n < -1 || (r->end - r->p) / 2 < n) r->bad = 1;
    if (r->bad || n < 0) return s;
    s.s = xrealloc(NULL, n * sizeof(jchar));
    for (s.n = 0; s.n < n; s.n++, r->p += 2) s.s[s.n] = r->p[0] | r->p[1] << 8;
    return s;
}
static int32_t rcount(R *r) {
    int32_t n = r32(r);
    if (n < 0) r->bad = 1;
    return n;
}
static void rfields(R *r, Vec *v) {
    for (int32_t i = 0, n = rcount(r); i < n && !r->bad; i++) {
        Obj *f = obj_new('F');
        f->name = rstr(r);
        f->value = rstr(r);
        f->attr = rstr(r);
        vec_insert(v, v->n, f, NULL);
        obj_release(f);
    }
}
static Obj *rnamed(R *r, char type) {
    Obj *o = obj_new(type);
    o->name = rstr(r);
    rfields(r, &o->fields);
    return o;
}

static int load(Obj *b, const char *path) {
    long len;
    char *buf = read_file(path, &len);
    if (!buf) return 0;
    R r = {(unsigned char *)buf + 4, (unsigned char *)buf + len, len < 8 || memcmp(buf, "NDAB", 4)};
    Vec headers = {0};
    Obj *top = NULL, **deps = NULL;
    int cap = 0;
    if (r32(&r) != 1) r.bad = 1;
    rfields(&r, &headers);
    for (int32_t i = 0, n = rcount(&r); i < n && !r.bad; i++) {
        int32_t par = r32(&r);
        if (i ? par < 0 || par >= i : par != -1) { r.bad = 1; break; }
        Obj *d = rnamed(&r, 'D');
        if (i) {
            vec_insert(&deps[par]->subs, deps[par]->subs.n, d, deps[par]);
            obj_release(d);
        } else {
            top = d;
        }
        if (i == cap) deps = xrealloc(deps, (cap = cap ? 2 * cap : 64) * sizeof *deps);
        deps[i] = d;
        for (int32_t j = 0, np = rcount(&r); j < np && !r.bad; j++) {
            Obj *p = rnamed(&r, 'P');
            vec_insert(&d->persons, d->persons.n, p, d);
            obj_release(p);
        }
    }
    int ok = !r.bad && r.p == r.end;
    free(deps);
    free(buf);
    if (ok) set_content(b, &headers, top);
    else drop_content(&headers, top);
    return ok;
}

/* ---- JNI ---- */

#define BOOK SELF("B")

/* Nothing to set up: the handle table and lock are ready when the library loads. */
JNIEXPORT void JNICALL J(TAddBook_Init)(JNIEnv *e, jclass c) {}

JNIEXPORT jint JNICALL J(TAddBook_AddBook)(JNIEnv *e, jobject self) { LOCKED; return obj_new('B')->handle; }

JNIEXPORT void JNICALL J(TAddBook_clearHeaders)(JNIEnv *e, jobject self) {
    LOCKED;
    Obj *b = BOOK;
    if (b) vec_clear(&b->fields, NULL);
}

JNIEXPORT jint JNICALL J(TAddBook_headersSize)(JNIEnv *e, jobject self) {
    LOCKED;
    Obj *b = BOOK;
    return b ? b->fields.n : 0;
}

JNIEXPORT jint JNICALL J(TAddBook_headers__I)(JNIEnv *e, jobject self, jint i) {
    LOCKED;
    Obj *b = BOOK;
    return b && i >= 0 && i < b->fields.n ? b->fields.v[i]->handle : 0;
}

/* The index of header key in the book, or -1. */
static int find_header(JNIEnv *e, Obj *b, jstring key) {
    Str k = str_java(e, key);
    int i = b ? header_index(&b->fields, k) : -1;
    free(k.s);
    return i;
}

JNIEXPORT jboolean JNICALL J(TAddBook_containsHeader)(JNIEnv *e, jobject self, jstring key) {
    LOCKED;
    return find_header(e, BOOK, key) >= 0;
}

JNIEXPORT jstring JNICALL J(TAddBook_headers__Ljava_lang_String_2)(JNIEnv *e, jobject self, jstring key) {
    LOCKED;
    Obj *b = BOOK;
    int i = find_header(e, b, key);
    return i < 0 ? NULL : str_to_java(e, b->fields.v[i]->value);
}

JNIEXPORT void JNICALL J(TAddBook_removeHeader)(JNIEnv *e, jobject self, jstring key) {
    LOCKED;
    Obj *b = BOOK;
    int i = find_header(e, b, key);
    if (i >= 0) vec_remove(&b->fields, i, NULL);
}

JNIEXPORT void JNICALL J(TAddBook_putHeader)(JNIEnv *e, jobject self, jstring key, jstring value) {
    LOCKED;
    Obj *b = BOOK;
    if (b) put_header(&b->fields, str_java(e, key), str_java(e, value));
}

JNIEXPORT jint JNICALL J(TAddBook_topDepart)(JNIEnv *e, jobject self) {
    LOCKED;
    Obj *b = BOOK;
    return b && b->top ? b->top->handle : 0;
}

JNIEXPORT void JNICALL J(TAddBook_setTopDepart)(JNIEnv *e, jobject self, jint h) {
    LOCKED;
    Obj *b = BOOK, *d = obj_get(h, "D");
    if (!b) return;
    obj_retain(d);
    obj_release(b->top);
    b->top = d;
}

static jboolean with_path(JNIEnv *e, jobject self, jstring js, int (*fn)(Obj *, const char *)) {
    LOCKED;
    Obj *b = BOOK;
    const char *path = js ? (*e)->GetStringUTFChars(e, js, NULL) : NULL;
    int ok = b && path && fn(b, path);
    if (path) (*e)->ReleaseStringUTFChars(e, js, path);
    return ok;
}

JNIEXPORT jboolean JNICALL J(TAddBook_loadFromXmlFile)(JNIEnv *e, jobject self, jstring path) { return with_path(e, self, path, load_xml); }
JNIEXPORT jboolean JNICALL J(TAddBook_saveToFile)(JNIEnv *e, jobject self, jstring path) { return with_path(e, self, path, save); }
JNIEXPORT jboolean JNICALL J(TAddBook_loadFromFile)(JNIEnv *e, jobject self, jstring path) { return with_path(e, self, path, load); }
