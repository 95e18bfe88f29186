/* NativeData: the address-book model behind Data/T*.java (declarations shared by its .c files).
 * Java holds objects by int handles (0 = none). Objects are reference-counted: a creating call
 * hands its one reference to the Java wrapper, TParcel(int) retains, finalize() releases, and a
 * container (department, book) holds one reference to each object it lists. A person's or
 * sub-department's parent is a plain back pointer, cleared when that parent goes. */
#ifndef NATIVEDATA_H
#define NATIVEDATA_H
#include <jni.h>
#include <pthread.h>
#include <stddef.h>

#define J(f) Java_com_beldaren_cmcccontacts_Data_##f

typedef struct { jchar *s; int n; } Str; /* UTF-16; s == NULL is a null string */
typedef struct Obj Obj;
typedef struct { Obj **v; int n, cap; } Vec;
struct Obj {
    char type;              /* 'S' string, 'F' field, 'P' person, 'D' department, 'B' address book */
    int refs;
    jint handle;
    Str name, value, attr;  /* S: name; F: name, value, attribute; P, D: name */
    Obj *parent;            /* P, D: the department that lists it */
    Obj *top;               /* B: the top department */
    Vec fields;             /* P, D: fields; B: headers (fields named by key) */
    Vec persons, subs;      /* D */
};

void *xrealloc(void *p, size_t n);
void lock_guard(pthread_mutex_t **m);
pthread_mutex_t *lock_take(void);
/* Holds the library's one lock until the enclosing block ends. */
#define LOCKED pthread_mutex_t *guard_ __attribute__((cleanup(lock_guard), unused)) = lock_take()

Obj *obj_new(char type);
Obj *obj_get(jint h, const char *types);
jint self_handle(JNIEnv *e, jobject self);
#define SELF(types) obj_get(self_handle(e, self), types)
#define ANY "SFPDB"
void obj_retain(Obj *o);
void obj_release(Obj *o);
void vec_insert(Vec *v, int i, Obj *o, Obj *parent);
void vec_remove(Vec *v, int i, Obj *parent);
void vec_clear(Vec *v, Obj *parent);

Str str_copy(const jchar *s, int n);
Str str_java(JNIEnv *e, jstring js);
jstring str_to_java(JNIEnv *e, Str s);
void str_set(Str *dst, Str src);
int str_eq(Str a, Str b);

#endif
