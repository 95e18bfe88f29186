/*
 * Java view of a native department tree: each instance wraps a native handle, and native methods
 * read and edit its sub-department and person lists, either on this object or on a raw handle
 * passed to the static variants. The index accessors turn a zero handle into null and otherwise
 * wrap the handle in a new TDepartment or TPerson. Search, counting, path and phone-cache methods
 * walk the tree through these accessors, so each wrapper they return is a fresh object over a
 * shared native node, and handle comparisons tell whether two wrappers point to the same node.
 */
package com.beldaren.cmcccontacts.Data;

import android.text.TextUtils;
import android.util.Log;

import com.beldaren.cmcccontacts.App.AppDataManager;

import java.util.ArrayList;
import java.util.LinkedList;

public class TDepartment extends TPerson {

    private static final String TAG = "TDepartment";

    public TDepartment() {
        // Creates a new native department and keeps its handle.
        handle = Department();
    }

    public TDepartment(int handle) {
        super(handle);
    }

    public native int Department();

    public native int subDepartsSize();
    public TDepartment SubDeparts(int index) {
        int internalRetCode = subDeparts(index);
        // A zero handle means there is no sub-department at that index, and it maps to null.
        return  internalRetCode  == 0? null : new TDepartment(internalRetCode);
    }
    public native int subDeparts(int index);

    private native void insertSubDepartAt(int index, int depart);
    private native void addSubDepart(int subDepart);
    public void insertSubDepartAt(int index, TDepartment depart) {
        insertSubDepartAt(index, depart.handle);
    }
    public void addSubDepart(TDepartment departPMV) {
        addSubDepart(departPMV.handle);
    }

    public int indexOfSubDepart(TDepartment subDepart) {
        int count = subDepartsSize();
        for (int i = 0; i < count; i++) {
            // Compared by handle, so a distinct department with the same name is not found.
            if (subDepart.handle == subDeparts(i)) return i;// 已经含有了同一个地址的对象subDepart
        }
        return -1;
    }

    /** 获得子单位 */
    public static native int subDepartsSize(int department);
    public static TDepartment SubDeparts(int department, int index) {
        int internalRetCode = subDeparts(department, index);
        return  internalRetCode  == 0? null : new TDepartment(internalRetCode);
    }
    public static native int subDeparts(int department, int index);

    /** 获得职员 */
    public native int personsSize();
    public TPerson Persons(int index) {
        int internalRetCode = persons(index);
        return  internalRetCode  == 0? null : new TPerson(internalRetCode);
    }
    public native int persons(int index);

    public native void insertPersonAt(int index, int person);
    private native void addPerson(int person);
    public void addPerson(TPerson person) {
        addPerson(person.handle);
    }

    /** 获得职员 */
    public static native int personsSize(int department);
    public static TPerson Persons(int department, int index) {
        int internalRetCode = persons(department, index);
        return  internalRetCode  == 0? null : new TPerson(internalRetCode);
    }
    public static native int persons(int department, int index);

    public static native void addSubDepart(int department, int subDepart);
    public static native void insertSubDepartAt(int department, int index, int subDepart);
    public static native void removeSubDepartAt(int department, int index);
    public native void removeSubDepartAt(int index);
    public static native void removeSubDepart(int department, int subDepart);
    public native void removeSubDepart(int subDepart);

    public static native void addPerson(int department, int person);
    public static native void insertPersonAt(int department, int index, int person);
    public static native void removePersonAt(int department, int index);
    public native void removePersonAt(int index);
    public static native void removePerson(int department, int person);
    public native void removePerson(int person);

    public static native void clearSubDeparts(int department);
    public native void clearSubDeparts();
    public static native void clearPersons(int department);
    public native void clearPersons();

    /** 根据对象handle判断相等 */
    public native boolean Equals(int depart);

    /** 重载原来的判定函数 */
    public boolean equals(Object o) {
        // Warns on every call, since this comparison walks both whole subtrees.
        Log.w(TAG, "调用Equals(int)效率更高");

        // Goes on only when the inherited comparison already holds.
        boolean ret = super.equals(o);

        if(ret && o instanceof TDepartment) {
            TDepartment depart  = (TDepartment) o;
            if (depart.handle == this.handle) return true;// It is equal with itself

            // Persons match regardless of order: each person here must find an equal one in the
            // other list, so with equal sizes [a,a] still matches [a,b].
            int count = personsSize();
            if (depart.personsSize() != count) return false;
            // Compare every one of person.
            for (int i = 0; i < count; i++) {
                boolean found = false;
                TPerson thisPerson = Persons(i);
                for (int j = 0; j < depart.personsSize(); j++) {
                    if (thisPerson.equals(depart.Persons(j))) {
                        found = true;
                        break;
                    }
                }
                if (!found) return false;
            }

            // Sub-departments, unlike persons, must match position by position, each one compared
            // recursively by this same method.
            count = subDepartsSize();
            if (depart.subDepartsSize() != count) return false;
            // Compare every sub department in order.
            for (int i = 0; i < count; i++) if (!SubDeparts(i).equals(depart.SubDeparts(i))) return false;

            return true;
        }
        return false;
    }

    native int nativeGetMatchedPersonsRecursively(String keyword, boolean tryT9, int keywordLength, int[] personHandleList);
    /** 递归查找匹配的人员和部门 */
    public ArrayList getMatchedPersonsRecursively(String keyword, boolean tryT9, int keywordLength) {
        // The T9 flag is stored on TPerson before anything else, even when the keyword length
        // leads to an empty result.
        TPerson.tryT9 = tryT9;

        if (keywordLength <= 0) return new ArrayList();
        // The native search writes matches into this buffer of keywordLength slots and returns a
        // count; only that many entries are read.
        int[] personHandleList = new int[keywordLength];
        int retCount = nativeGetMatchedPersonsRecursively(keyword, tryT9, keywordLength, personHandleList);
        ArrayList ret = new ArrayList(retCount);
        for (int i = 0; i < retCount; i++) {
            // 'D' marks a department handle; any other type code is wrapped as a person.
            char classType = TParcel.getClassType(personHandleList[i]);
            Object object = null;
            if (classType == 'D') {
                TDepartment newDepart = new TDepartment(personHandleList[i]);
                // Skips the root (no parent), the local-contacts department, and this department
                // itself.
                if (newDepart.Parent() == null || newDepart.IsLocal()) continue;// 本地通讯录部门
                if (getHandle() == personHandleList[i]) continue;//本身不添加
                object = newDepart;
            } else {
                object = new TPerson(personHandleList[i]);
            }
            ret.add(object);
        }
        return ret;
    }

    /**
     * 按名称查找直属子部门
     */
    public TDepartment getDepartmentByName(String departName) {
        for (int i = 0; i < this.subDepartsSize(); i++) {
            int subDepartHandle = subDeparts(i);
            try {
                // name() may throw, for example when a name is null, and such entries are skipped;
                // the first sub-department whose name equals departName wins.
                if (name(subDepartHandle).equals(departName)) {
                    return new TDepartment(subDepartHandle);
                }
            } catch (Exception e) {
            }
        }
        return null;
    }

    /** 直属人员和子部门列表 */
    public ArrayList getPersonsAndDeparts() {
        // Direct persons come first, then direct sub-departments, in native order; nothing here
        // recurses.
        ArrayList ret = new ArrayList();
        for (int i = 0; i < personsSize(); i++) {
            ret.add(Persons(i));
        }

        for (int i = 0; i < subDepartsSize(); i++) {
            ret.add(SubDeparts(i));
        }
        return ret;
    }

    /**
     * 得到所有下属人员列表
     */
    public ArrayList<TPerson> getPersons() {
        // Depth-first: this department's persons, then each sub-department's full list in order.
        ArrayList<TPerson> ret = new ArrayList<TPerson>();
        for (int i = 0; i < personsSize(); i++) {
            ret.add(Persons(i));
        }
        for (int i = 0; i < subDepartsSize(); i++) {
            ArrayList d = SubDeparts(i).getPersons();
            ret.addAll(d);
        }
        return ret;
    }

    /** 所有下属人员总数 */
    public int getAllPersonsCount() {
        // Uses a breadth-first queue instead of recursion, adding each department's persons as it
        // is polled. Example: 3 persons here and two children with 2 and 4 gives 9.
        LinkedList q = new LinkedList();
        q.add(this);

        int ret = 0;
        while (!q.isEmpty()) {
            TDepartment cur = (TDepartment) q.poll();
            ret += cur.personsSize();

            int curSubDepartCount = cur.subDepartsSize();
            for (int i = 0; i < curSubDepartCount; i++) {
                q.add(cur.SubDeparts(i));
            }
        }
        return ret;
    }

    /** 获得子单位 Department 根据位置关系排列 */
    public ArrayList getSubDeparts() {
        ArrayList ret = new ArrayList();
        for (int i = 0; i < subDepartsSize(); i++) {
            ret.add(SubDeparts(i));
        }
        return ret;
    }

    /**
     * 返回上级名称依次拼接后再加上本级名称
     */
    public String getPrefixNameUntil(TDepartment oldParentSelected) {
        StringBuilder ret = new StringBuilder();

        // Names are joined with no separator, from just below oldParentSelected down to this.
        // Example: for Root>A>B>C, C.getPrefixNameUntil(A) returns "BC"; a null argument returns
        // only "C", and an argument outside the chain climbs to the root, giving "RootABC".
        TDepartment parent = Parent();
        // Climbs through the parents and stops below oldParentSelected or at the root.
        if (oldParentSelected != null && parent != null && parent.notNull()
                && parent.handle != oldParentSelected.handle) {
            ret.append(parent.getPrefixNameUntil(oldParentSelected));
        }
        ret.append(name());
        return ret.toString();
    }

    /** 获得本地化的地址, 按照其位置关系，从上至下排列 */
    public String getLocationString() {
        TDepartment parentDepartment = Parent();
        String ret = "";
        // Builds "/Root/A/B" top-down by recursing before appending its own name; a parent with a
        // zero handle counts as absent.
        if (parentDepartment != null && parentDepartment.handle != 0) ret = parentDepartment.getLocationString();// handle==0
                                                                                     // 就是null
        ret += "/" + name();

        return ret;
    }

    /** 在此处加打印语句，可以追踪在线更新数据的过程。 */
    public void logInfo(String prefixString) {
        // Each level deeper adds one full-width space to the prefix passed down to children.
        String nameCombinePrefix = prefixString + name();
        String priorityPrefixString = prefixString + "　";
        for (int i = 0; i < fieldsSize(); i++) {
            TField thisField = Fields(i);
            String fieldInfo = priorityPrefixString + thisField;
        }

        for (int i = 0; i < personsSize(); i++) {
            this.Persons(i).logInfo(priorityPrefixString);
        }

        for (int i = 0; i < subDepartsSize(); i++) {
            this.SubDeparts(i).logInfo(priorityPrefixString);
        }
    }

    /**
     * 按姓名和电话递归查找人员
     */
    public TPerson getPersonWhere(String name, String telNum) {
        // 在其本身的Persons()中遍历
        for (int j = 0; j < this.personsSize(); j++) {
            // Returns the first match: this department's own persons are checked before any
            // sub-department, and sub-departments are searched depth-first in order.
            TPerson sourcePerson = this.Persons(j);
            if (sourcePerson.accordWith(name, telNum)) {
                return sourcePerson;
            }
        }
        // 还要在孩子节点继续递归遍历
        for (int i = 0; i < this.subDepartsSize(); i++) {
            TDepartment subDepart = this.SubDeparts(i);
            TPerson sorPsn = subDepart.getPersonWhere(name, telNum);// 递归
            if (sorPsn != null) {
                return sorPsn;
            }
        }
        return null;
    }

    public TDepartment getCompanyDepartment() {
        TDepartment ret = this;

        // Stops one level below the root: for Root>Company>Dept, calling on Dept returns Company,
        // while calling on Root itself returns Root.
        while (ret.Parent() != null) {
            if (ret.Parent().Parent() == null) {
                // 查找公司级别单位
                return ret;
            }
            ret = ret.Parent();
        }
        return ret;
    }

    public TDepartment getRootDepartment() {
        TDepartment ret = this;

        while (ret.Parent() != null) {
            // Follows Parent until none is left.
            ret = ret.Parent();
        }
        return ret;
    }

    @Override
    public boolean IsLocal() {
        // A department counts as local only when its name is exactly this fixed name.
        return "本机联系人".equals(name());
    }

    public void fillTelMap() {
        // Visits the direct sub-departments from last to first and skips the local one; this
        // department's own persons are not indexed.
        int count = subDepartsSize();
        for (int i = 0; i < count; i++) {
            int iInConvertReversed = count - 1 - i;
            TDepartment subDepart = SubDeparts(iInConvertReversed);
            if (subDepart.IsLocal()) continue;// 本机联系人不判断

            subDepart.fillTelMapRecursive();
        }
    }

    public void fillTelMapRecursive() {
        int personsCount = personsSize();
        for (int i = 0; i < personsCount; i++) {
            // Works on raw handles through the static accessors, so no wrapper objects are created
            // for persons or fields.
            int person = persons(i);

            int fieldsCount = TPerson.fieldsSize(person);
            for (int j = 0; j < fieldsCount; j++) {
                int personField = TPerson.fields(person, j);
                // Every field with exactly this name is cached, so a person with two such fields
                // gets one entry for each value.
                if ("电话".equals(TField.name(personField))) {
                    String sEmployeeNumberCurrent = TField.value(personField);
                    AppDataManager.cachePersonIndex(sEmployeeNumberCurrent, person);
                }
            }
        }

        int subDepartsCount = subDepartsSize();
        for (int i = 0; i < subDepartsCount; i++) {
            // Children are recursed last to first, after this department's own persons are
            // indexed.
            int iInConvertReversed = subDepartsCount - 1 - i;
            TDepartment subDepart = SubDeparts(iInConvertReversed);
            subDepart.fillTelMapRecursive();//递归填充
        }
    }

    /** 在父中的位置, -1表示没有父 */
    public int getPositionInParent() {
        // -1 means no parent; a department missing from its parent's list logs an error and
        // reports 0, which toPath then uses as its index.
        TDepartment parent = Parent();
        if (parent != null) {
            int count = parent.subDepartsSize();
            for (int i = 0; i < count; i++) {
                if (parent.subDeparts(i) == handle) {
                    return i;
                }
            }
            // Hasn't found itself in children of parent.
            Log.e(TAG, "对象未在父级中出现" + name());
            return 0;
        }
        return -1;        // Has no parent.
    }

    @Override
    public String toPath() {
        // Builds the path bottom-up: the root adds its name and every other level adds its index
        // in its parent. Example: root "R", its child at index 2 and that child's child at index 0
        // give "R/2/0".
        TDepartment cur = this;
        int curPos;
        String ret = "";
        while (cur != null) {
            curPos = cur.getPositionInParent();
            String node;
            if (curPos == -1) {
                node = cur.name();
            } else node = curPos + "";
            if (!TextUtils.isEmpty(ret)) node += "/" + ret;//combine with child
            ret = node;
            cur = cur.Parent();// 转到父级
        }
        return ret;
    }


}
