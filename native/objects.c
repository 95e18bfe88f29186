/* NativeData: handles, reference counts and strings, and the native methods of TParcel,
 * TNamedObject, TString, TField, TPerson and TDepartment. */
#include <stdlib.h>
#include <string.h>
#include "nativedata.h"

static pthread_mutex_t mu = PTHREAD_MUTEX_INITIALIZER;
static Obj **tab;           /* tab[h] is the object of handle h; tab[0] stays empty */
static jint tabn = 1, tabcap;
static jint *freeh;         /* released handles, given out again */
static int nfree, freecap;
static jfieldID handle_id;

void *xrealloc(void *p, size_t n) {
    p = realloc(p, n ? n : 1);
    if (!p) abort();
    return p;
}

pthread_mutex_t *lock_take(void) { pthread_mutex_lock(&mu); return &mu; }
void lock_guard(pthread_mutex_t **m) { pthread_mutex_unlock(*m); }

Obj *obj_new(char type) {
    Obj *o = xrealloc(NULL, sizeof *o);
    memset(o, 0, sizeof *o);
    o->type = type;
    o->refs = 1;
    if (nfree) {
        o->handle = freeh[--nfree];
    } else {
        if (tabn >= tabcap) tab = xrealloc(tab, (tabcap = tabcap ? 2 * tabcap : 1024) * sizeof *tab);
        o->handle = tabn++;
    }
    tab[o->handle] = o;
    return o;
}

/* The object of handle h when its type is one of types, else NULL. */
Obj *obj_get(jint h, const char *types) {
    Obj *o = h > 0 && h < tabn ? tab[h] : NULL;
    return o && strchr(types, o->type) ? o : NULL;
}

jint self_handle(JNIEnv *e, jobject self) {
    if (!handle_id) handle_id = (*e)->GetFieldID(e, (*e)->GetObjectClass(e, self), "handle", "I");
    return (*e)->GetIntField(e, self, handle_id);
}

void obj_retain(Obj *o) { if (o) o->refs++; }

void obj_release(Obj *o) {
    if (!o || --o->refs > 0) return;
    tab[o->handle] = NULL;
    if (nfree == freecap) freeh = xrealloc(freeh, (freecap = freecap ? 2 * freecap : 1024) * sizeof *freeh);
    freeh[nfree++] = o->handle;
    free(o->name.s);
    free(o->value.s);
    free(o->attr.s);
    vec_clear(&o->fields, NULL);
    vec_clear(&o->persons, o);
    vec_clear(&o->subs, o);
    obj_release(o->top);
    free(o->fields.v);
    free(o->persons.v);
    free(o->subs.v);
    free(o);
}

/* Lists o at index i (0..n), taking a reference; parent, when given, becomes o's parent. */
void vec_insert(Vec *v, int i, Obj *o, Obj *parent) {
    if (!o || i < 0 || i > v->n) return;
    if (v->n == v->cap) v->v = xrealloc(v->v, (v->cap = v->cap ? 2 * v->cap : 4) * sizeof *v->v);
    memmove(v->v + i + 1, v->v + i, (v->n - i) * sizeof *v->v);
    v->v[i] = o;
    v->n++;
    obj_retain(o);
    if (parent) o->parent = parent;
}

void vec_remove(Vec *v, int i, Obj *parent) {
    if (i < 0 || i >= v->n) return;
    Obj *o = v->v[i];
    memmove(v->v + i, v->v + i + 1, (v->n - i - 1) * sizeof *v->v);
    v->n--;
    if (parent && o->parent == parent) o->parent = NULL;
    obj_release(o);
}

void vec_clear(Vec *v, Obj *parent) {
    while (v->n) vec_remove(v, v->n - 1, parent);
}

Str str_copy(const jchar *s, int n) {
    Str r = {NULL, 0};
    if (s) {
        r.s = xrealloc(NULL, n * sizeof(jchar));
        memcpy(r.s, s, n * sizeof(jchar));
        r.n = n;
    }
    return r;
}

Str str_java(JNIEnv *e, jstring js) {
    Str r = {NULL, 0};
    if (js) {
        r.n = (*e)->GetStringLength(e, js);
        r.s = xrealloc(NULL, r.n * sizeof(jchar));
        (*e)->GetStringRegion(e, js, 0, r.n, r.s);
    }
    return r;
}

jstring str_to_java(JNIEnv *e, Str s) { return s.s ? (*e)->NewString(e, s.s, s.n) : NULL; }

void str_set(Str *dst, Str src) {
    free(dst->s);
    *dst = src;
}

int str_eq(Str a, Str b) {
    return !a.s == !b.s && a.n == b.n && (!a.n || !memcmp(a.s, b.s, a.n * sizeof(jchar)));
}

/* ---- TParcel ---- */

JNIEXPORT void JNICALL J(TParcel_retain)(JNIEnv *e, jobject self) { LOCKED; obj_retain(SELF(ANY)); }
JNIEXPORT void JNICALL J(TParcel_release)(JNIEnv *e, jobject self) { LOCKED; obj_release(SELF(ANY)); }

JNIEXPORT jshort JNICALL J(TParcel_retainCount)(JNIEnv *e, jobject self) {
    LOCKED;
    Obj *o = SELF(ANY);
    return o ? (o->refs > 32767 ? 32767 : o->refs) : 0;
}

JNIEXPORT jchar JNICALL J(TParcel_getClassType__I)(JNIEnv *e, jclass c, jint h) {
    LOCKED;
    Obj *o = obj_get(h, ANY);
    return o ? o->type : 0;
}

JNIEXPORT jchar JNICALL J(TParcel_getClassType__)(JNIEnv *e, jobject self) {
    LOCKED;
    Obj *o = SELF(ANY);
    return o ? o->type : 0;
}

/* ---- TNamedObject, TString, TField: the strings of an object ---- */

#define NAMED "SFPD"
static jstring get_str(JNIEnv *e, Obj *o, size_t off) { return o ? str_to_java(e, *(Str *)((char *)o + off)) : NULL; }
static void set_str(JNIEnv *e, Obj *o, size_t off, jstring js) { if (o) str_set((Str *)((char *)o + off), str_java(e, js)); }
#define GET(o, f) get_str(e, o, offsetof(Obj, f))
#define SET(o, f, js) set_str(e, o, offsetof(Obj, f), js)

JNIEXPORT jstring JNICALL J(TNamedObject_name__)(JNIEnv *e, jobject self) { LOCKED; return GET(SELF(NAMED), name); }
JNIEXPORT jstring JNICALL J(TNamedObject_name__I)(JNIEnv *e, jclass c, jint h) { LOCKED; return GET(obj_get(h, NAMED), name); }
JNIEXPORT void JNICALL J(TNamedObject_setName__Ljava_lang_String_2)(JNIEnv *e, jobject self, jstring s) { LOCKED; SET(SELF(NAMED), name, s); }
JNIEXPORT void JNICALL J(TNamedObject_setName__ILjava_lang_String_2)(JNIEnv *e, jclass c, jint h, jstring s) { LOCKED; SET(obj_get(h, NAMED), name, s); }

JNIEXPORT jint JNICALL J(TString_String)(JNIEnv *e, jobject self, jstring s) {
    LOCKED;
    Obj *o = obj_new('S');
    o->name = str_java(e, s);
    return o->handle;
}
JNIEXPORT jstring JNICALL J(TString_JString)(JNIEnv *e, jobject self) { LOCKED; return GET(SELF("S"), name); }

JNIEXPORT jint JNICALL J(TField_Field__)(JNIEnv *e, jobject self) { LOCKED; return obj_new('F')->handle; }

JNIEXPORT jint JNICALL J(TField_Field__Ljava_lang_String_2Ljava_lang_String_2Ljava_lang_String_2)(
        JNIEnv *e, jobject self, jstring name, jstring value, jstring attr) {
    LOCKED;
    Obj *o = obj_new('F');
    o->name = str_java(e, name);
    o->value = str_java(e, value);
    o->attr = str_java(e, attr);
    return o->handle;
}

JNIEXPORT jstring JNICALL J(TField_value__)(JNIEnv *e, jobject self) { LOCKED; return GET(SELF("F"), value); }
JNIEXPORT jstring JNICALL J(TField_value__I)(JNIEnv *e, jclass c, jint h) { LOCKED; return GET(obj_get(h, "F"), value); }
JNIEXPORT void JNICALL J(TField_setValue__Ljava_lang_String_2)(JNIEnv *e, jobject self, jstring s) { LOCKED; SET(SELF("F"), value, s); }
JNIEXPORT jstring JNICALL J(TField_attribute__)(JNIEnv *e, jobject self) { LOCKED; return GET(SELF("F"), attr); }
JNIEXPORT jstring JNICALL J(TField_attribute__I)(JNIEnv *e, jclass c, jint h) { LOCKED; return GET(obj_get(h, "F"), attr); }
JNIEXPORT void JNICALL J(TField_setAttribute__Ljava_lang_String_2)(JNIEnv *e, jobject self, jstring s) { LOCKED; SET(SELF("F"), attr, s); }
JNIEXPORT void JNICALL J(TField_setAttribute__ILjava_lang_String_2)(JNIEnv *e, jclass c, jint h, jstring s) { LOCKED; SET(obj_get(h, "F"), attr, s); }

/* Like Map.Entry.setValue, gives back the value it replaces. */
JNIEXPORT jstring JNICALL J(TField_setValue__ILjava_lang_String_2)(JNIEnv *e, jclass c, jint h, jstring s) {
    LOCKED;
    Obj *o = obj_get(h, "F");
    jstring old = GET(o, value);
    SET(o, value, s);
    return old;
}

/* ---- TPerson and TDepartment: fields, persons, sub-departments, parent ---- */

#define PD "PD"
enum { FIELDS, PERSONS, SUBS };
static const char *const member_types[] = {"F", PD, "D"};

static Vec *list(Obj *o, int which) {
    if (!o || (which != FIELDS && o->type != 'D')) return NULL;
    return which == FIELDS ? &o->fields : which == PERSONS ? &o->persons : &o->subs;
}
static jint l_size(Obj *o, int which) { Vec *v = list(o, which); return v ? v->n : 0; }
static jint l_at(Obj *o, int which, jint i) {
    Vec *v = list(o, which);
    return v && i >= 0 && i < v->n ? v->v[i]->handle : 0;
}
/* Inserts the object of handle h at i, or at the end when i is -1. */
static void l_insert(Obj *o, int which, jint i, jint h) {
    Vec *v = list(o, which);
    if (v) vec_insert(v, i == -1 ? v->n : i, obj_get(h, member_types[which]), which == FIELDS ? NULL : o);
}
static void l_remove_at(Obj *o, int which, jint i) {
    Vec *v = list(o, which);
    if (v) vec_remove(v, i, o);
}
static void l_remove(Obj *o, int which, jint h) {
    Vec *v = list(o, which);
    for (int i = 0; v && i < v->n; i++)
        if (v->v[i]->handle == h) { vec_remove(v, i, o); return; }
}
static void l_clear(Obj *o, int which) {
    Vec *v = list(o, which);
    if (v) vec_clear(v, o);
}

JNIEXPORT jint JNICALL J(TPerson_Person)(JNIEnv *e, jobject self) { LOCKED; return obj_new('P')->handle; }
JNIEXPORT jint JNICALL J(TDepartment_Department)(JNIEnv *e, jobject self) { LOCKED; return obj_new('D')->handle; }

/* Equal when both name the same native object. */
JNIEXPORT jboolean JNICALL J(TPerson_Equals)(JNIEnv *e, jobject self, jint h) { LOCKED; return h && h == self_handle(e, self); }
JNIEXPORT jboolean JNICALL J(TDepartment_Equals)(JNIEnv *e, jobject self, jint h) { LOCKED; return h && h == self_handle(e, self); }

static jint parent_of(Obj *o) { return o && o->parent ? o->parent->handle : 0; }
JNIEXPORT jint JNICALL J(TPerson_parent__)(JNIEnv *e, jobject self) { LOCKED; return parent_of(SELF(PD)); }
JNIEXPORT jint JNICALL J(TPerson_parent__I)(JNIEnv *e, jclass c, jint h) { LOCKED; return parent_of(obj_get(h, PD)); }

JNIEXPORT void JNICALL J(TPerson_setParent)(JNIEnv *e, jclass c, jint h, jint parent) {
    LOCKED;
    Obj *o = obj_get(h, PD);
    if (o) o->parent = obj_get(parent, "D");
}

#define ME SELF(PD)
#define IT obj_get(h, PD)
JNIEXPORT jint JNICALL J(TPerson_fieldsSize__)(JNIEnv *e, jobject self) { LOCKED; return l_size(ME, FIELDS); }
JNIEXPORT jint JNICALL J(TPerson_fieldsSize__I)(JNIEnv *e, jclass c, jint h) { LOCKED; return l_size(IT, FIELDS); }
JNIEXPORT jint JNICALL J(TPerson_fields__I)(JNIEnv *e, jobject self, jint i) { LOCKED; return l_at(ME, FIELDS, i); }
JNIEXPORT jint JNICALL J(TPerson_fields__II)(JNIEnv *e, jclass c, jint h, jint i) { LOCKED; return l_at(IT, FIELDS, i); }
JNIEXPORT void JNICALL J(TPerson_insertFieldAt__II)(JNIEnv *e, jobject self, jint i, jint f) { LOCKED; l_insert(ME, FIELDS, i, f); }
JNIEXPORT void JNICALL J(TPerson_insertFieldAt__III)(JNIEnv *e, jclass c, jint h, jint i, jint f) { LOCKED; l_insert(IT, FIELDS, i, f); }
JNIEXPORT void JNICALL J(TPerson_addField__I)(JNIEnv *e, jobject self, jint f) { LOCKED; l_insert(ME, FIELDS, -1, f); }
JNIEXPORT void JNICALL J(TPerson_addField__II)(JNIEnv *e, jclass c, jint h, jint f) { LOCKED; l_insert(IT, FIELDS, -1, f); }
JNIEXPORT void JNICALL J(TPerson_removeFieldAt__I)(JNIEnv *e, jobject self, jint i) { LOCKED; l_remove_at(ME, FIELDS, i); }
JNIEXPORT void JNICALL J(TPerson_removeFieldAt__II)(JNIEnv *e, jclass c, jint h, jint i) { LOCKED; l_remove_at(IT, FIELDS, i); }
/* removeField names the field by its handle, as removePerson and removeSubDepart do. */
JNIEXPORT void JNICALL J(TPerson_removeField__I)(JNIEnv *e, jobject self, jint f) { LOCKED; l_remove(ME, FIELDS, f); }
JNIEXPORT void JNICALL J(TPerson_removeField__II)(JNIEnv *e, jclass c, jint h, jint f) { LOCKED; l_remove(IT, FIELDS, f); }
JNIEXPORT void JNICALL J(TPerson_clearFields__)(JNIEnv *e, jobject self) { LOCKED; l_clear(ME, FIELDS); }
JNIEXPORT void JNICALL J(TPerson_clearFields__I)(JNIEnv *e, jclass c, jint h) { LOCKED; l_clear(IT, FIELDS); }

#undef ME
#undef IT
#define ME SELF("D")
#define IT obj_get(h, "D")
#define DEPART_LIST(Size, At, InsertAt, Add, RemoveAt, Remove, Clear, W) \
JNIEXPORT jint JNICALL J(TDepartment_##Size##__)(JNIEnv *e, jobject self) { LOCKED; return l_size(ME, W); } \
JNIEXPORT jint JNICALL J(TDepartment_##Size##__I)(JNIEnv *e, jclass c, jint h) { LOCKED; return l_size(IT, W); } \
JNIEXPORT jint JNICALL J(TDepartment_##At##__I)(JNIEnv *e, jobject self, jint i) { LOCKED; return l_at(ME, W, i); } \
JNIEXPORT jint JNICALL J(TDepartment_##At##__II)(JNIEnv *e, jclass c, jint h, jint i) { LOCKED; return l_at(IT, W, i); } \
JNIEXPORT void JNICALL J(TDepartment_##InsertAt##__II)(JNIEnv *e, jobject self, jint i, jint o) { LOCKED; l_insert(ME, W, i, o); } \
JNIEXPORT void JNICALL J(TDepartment_##InsertAt##__III)(JNIEnv *e, jclass c, jint h, jint i, jint o) { LOCKED; l_insert(IT, W, i, o); } \
JNIEXPORT void JNICALL J(TDepartment_##Add##__I)(JNIEnv *e, jobject self, jint o) { LOCKED; l_insert(ME, W, -1, o); } \
JNIEXPORT void JNICALL J(TDepartment_##Add##__II)(JNIEnv *e, jclass c, jint h, jint o) { LOCKED; l_insert(IT, W, -1, o); } \
JNIEXPORT void JNICALL J(TDepartment_##RemoveAt##__I)(JNIEnv *e, jobject self, jint i) { LOCKED; l_remove_at(ME, W, i); } \
JNIEXPORT void JNICALL J(TDepartment_##RemoveAt##__II)(JNIEnv *e, jclass c, jint h, jint i) { LOCKED; l_remove_at(IT, W, i); } \
JNIEXPORT void JNICALL J(TDepartment_##Remove##__I)(JNIEnv *e, jobject self, jint o) { LOCKED; l_remove(ME, W, o); } \
JNIEXPORT void JNICALL J(TDepartment_##Remove##__II)(JNIEnv *e, jclass c, jint h, jint o) { LOCKED; l_remove(IT, W, o); } \
JNIEXPORT void JNICALL J(TDepartment_##Clear##__)(JNIEnv *e, jobject self) { LOCKED; l_clear(ME, W); } \
JNIEXPORT void JNICALL J(TDepartment_##Clear##__I)(JNIEnv *e, jclass c, jint h) { LOCKED; l_clear(IT, W); }

DEPART_LIST(subDepartsSize, subDeparts, insertSubDepartAt, addSubDepart, removeSubDepartAt, removeSubDepart, clearSubDeparts, SUBS)
DEPART_LIST(personsSize, persons, insertPersonAt, addPerson, removePersonAt, removePerson, clearPersons, PERSONS)
