/*
 * Static, process-wide holder of the address book. initialize loads it once on a background
 * thread, and readers call waitForInit, which blocks on lock until that thread sets initialized.
 * load builds topDepart from addbook.dat or the bundled demo company, reads the frequent book and
 * rebuilds the phone maps. Server calls share formatUrl and fetchCompanies, and an error2 reply,
 * or code 3 through handleLttCode, resets everything to the demo state.
 */
package com.beldaren.cmcccontacts.App;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.text.TextUtils;

import com.beldaren.cmcccontacts.R;
import com.beldaren.cmcccontacts.Data.TAddBook;
import com.beldaren.cmcccontacts.Data.TCompaniesParser;
import com.beldaren.cmcccontacts.Data.TDepartment;
import com.beldaren.cmcccontacts.Data.TField;
import com.beldaren.cmcccontacts.Data.TPerson;
import com.beldaren.cmcccontacts.Data.TPinYin;
import com.beldaren.cmcccontacts.Tools.NetworkUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 号簿数据：全部单位（本机联系人及各单位）、常用联系人和电话索引。登录前使用演示单位的数据。
 */
public final class AppDataManager {
	private static final String HOST = "http://www.addressbook.example";
	/**
	 * Guards initialized and initializing, and is the monitor that load completion notifies.
	 */
	private static final Object lock = new Object();
	/**
	 * Maps a phone number to a person handle; every access below locks the map itself.
	 */
	private static final HashMap<String, Integer> phoneIndex = new HashMap<String, Integer>();

	public static boolean initialized = false;
	public static boolean initializing = false;
	/**
	 * Set before the update thread starts and cleared after its run returns; not guarded by lock.
	 */
	public static boolean updating = false;
	public static int appVersionCode = 0;
	public static String deviceInfo = "";
	public static String dataDir;
	public static String frequentFile;
	public static String addBookZipFile;

	static TAddBook addBook;
	/**
	 * Root department; null before load runs, a case that findPersonByPhone, getPersonByPath and
	 * getLocalContactsDepart check for.
	 */
	public static TDepartment topDepart;
	public static TAddBook frequentBook;
	public static TDepartment frequentDepart;
	// 本机保存的单位列表和服务器上的单位列表
	public static TCompaniesParser companiesParser = new TCompaniesParser();
	/**
	 * Newest server list; set by a successful checkUpdate or downloadAddressBook and cleared by
	 * resetData.
	 */
	public static TCompaniesParser companyParser;

	/** 在后台线程中加载数据，已加载或正在加载时直接返回 */
	public static void initialize() {
		// The check and the set happen under one lock, so only one load thread is ever started; a
		// caller arriving while loading returns at once and must use waitForInit to wait.
		synchronized (lock) {
			if (initialized || initializing)
				return;
			initializing = true;
		}
		new Thread() {
			@Override
			public void run() {
				try {
					load(LCApplication.appContext);
				} finally {
					synchronized (lock) {
						initialized = true;
						initializing = false;
						lock.notifyAll();
					}
				}
			}
		}.start();
	}

	static void load(Context context) {
		dataDir = context.getFilesDir().getPath() + File.separator;
		frequentFile = dataDir + "frequent.xml";
		addBookZipFile = dataDir + "addbook.zip";
		// 拼音表（随应用发布的资产）
		String pinyinFile = dataDir + "pinyin.txt";
		try {
			// The asset is copied only when no copy exists; an IOException skips the table, but
			// the rest of loading continues.
			if (!new File(pinyinFile).exists())
				FileUtils.writeStreamToFile(context.getAssets().open("pinyin.txt"), pinyinFile);
			TPinYin.loadPinYinTable(pinyinFile);
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			appVersionCode = info.versionCode;
			// Formatted as android,versionName,model,release and later sent, encoded, in every
			// server address.
			deviceInfo = "android," + info.versionName + "," + Build.MODEL + "," + Build.VERSION.RELEASE;
		} catch (Exception e) {
			e.printStackTrace();
		}
		companiesParser.load();
		addBook = new TAddBook();
		// The demo company is used when addbook.dat is missing, unreadable or has no top
		// department; the new root takes nameOfAllCompanies.
		if (addBook.loadFromFile(dataDir + "addbook.dat") && addBook.TopDepart() != null) {
			topDepart = addBook.TopDepart();
		} else {
			topDepart = new TDepartment();
			topDepart.setName(TCompaniesParser.nameOfAllCompanies);
			addBook.setTopDepart(topDepart);
			topDepart.addSubDepart(loadDemoCompany());
		}
		TAddBook book = new TAddBook();
		// frequentBook and frequentDepart stay null without frequent.dat, which makes hasData
		// false.
		frequentBook = book.loadFromFile(dataDir + "frequent.dat") ? book : null;
		frequentDepart = frequentBook == null ? null : frequentBook.TopDepart();
		// The index is emptied and the phone maps are rebuilt only after topDepart is final.
		clearPhoneIndex();
		fillTelMaps();
	}

	/** 演示单位：随应用发布的号簿 */
	private static TDepartment loadDemoCompany() {
		String path = dataDir + "company.xml";
		// The bundled resource is written to a temporary file because loadFromXmlFile reads a
		// path; the file is deleted once parsed, and the company gets an id field of 1.
		FileUtils.writeStreamToFile(LCApplication.appContext.getResources().openRawResource(R.raw.demo_addressbook), path);
		TAddBook book = new TAddBook();
		book.loadFromXmlFile(path);
		FileUtils.deleteFile(path);
		TDepartment company = book.TopDepart();
		company.addField(new TField("id", "1", null));
		return company;
	}

	public static void waitForInit() {
		initialize();
		synchronized (lock) {
			// Looping on the flag covers spurious wakeups; an interrupt returns at once, possibly
			// before loading ends.
			while (!initialized) {
				try {
					lock.wait();
				} catch (InterruptedException e) {
					return;
				}
			}
		}
	}

	public static boolean hasData() {
		// The empty department made by getFrequentDepartOrLoad counts as no data.
		return frequentDepart != null && (frequentDepart.personsSize() > 0 || frequentDepart.subDepartsSize() > 0);
	}

	public static void startUpdateThread(String action) {
		updating = true;
		final UpdateDataThread thread = new UpdateDataThread();
		thread.action = action;
		thread.context = LCApplication.appContext;
		new Thread() {
			@Override
			public void run() {
				// run() is called directly, so UpdateDataThread's work happens on this wrapper
				// thread; the switch broadcast is sent only when the stored login check reads
				// loginok.
				thread.run();
				updating = false;
				// 更新成功（已登录）后换用该用户的数据库
				if ("loginok".equals(Settings.getSetting("CheckLoginParams")))
					thread.context.sendBroadcast(new Intent("com.beldaren.legendcontact.action.switch_database_action"));
			}
		}.start();
	}

	private static String formatUrl(String key) {
		String user = Settings.getSetting("UserName");
		String password = Settings.getSetting("Password");
		// The setting named by key holds a format pattern, filled in order with the user name, the
		// password and the encoded model and deviceInfo, then appended to HOST.
		return HOST + String.format(Settings.getSetting(key), user, password, NetworkUtil.encode(Build.MODEL),
				NetworkUtil.encode(deviceInfo));
	}

	/** 取服务器上的单位列表；服务器回复"errorN:说明"时交给handleServerCode，返回null */
	private static TCompaniesParser fetchCompanies(String key) {
		// Returns null on no reply, an error reply, any exception or a parse that did not succeed;
		// the reply is trimmed before the error test, so leading spaces still match.
		TCompaniesParser parser = new TCompaniesParser();
		try {
			String text = NetworkUtil.fetchText(formatUrl(key), "UTF-8");
			if (text == null)
				return null;
			if (text.trim().startsWith("error")) {
				handleServerCode(text.trim());
				return null;
			}
			parser.paserInputStream(new ByteArrayInputStream(text.getBytes("UTF-8")));
		} catch (Exception e) {
			return null;
		}
		return parser.success ? parser : null;
	}

	/** 检查服务器上的单位数据是否与本机不同 */
	public static boolean checkUpdate() {
		waitForInit();
		// companyParser and the yyyyMMddHHmmss check time are stored only after a successful
		// fetch; a failed fetch reports no update.
		TCompaniesParser parser = fetchCompanies("GetVersionParams");
		if (parser == null)
			return false;
		companyParser = parser;
		Settings.setSetting("LastCheckUpdateDate",
				new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()));
		Settings.commit();
		return companiesParser.differentFrom(parser);
	}

	/** 取得要下载的单位列表，放入companyParser */
	public static boolean downloadAddressBook(ProgressParams status) {
		waitForInit();
		TCompaniesParser parser = fetchCompanies("GetCompaniesParams");
		if (parser == null) {
			status.message = "获取单位列表失败";
			return false;
		}
		companyParser = parser;
		return true;
	}

	public static String getAddressBookUrl() {
		return formatUrl("GetFrequentParams");
	}

	public static void saveAddBook() {
		addBook.SaveToFile(dataDir + "addbook.dat");
	}

	public static void saveAll() {
		saveAddBook();
		if (frequentBook != null)
			frequentBook.SaveToFile(dataDir + "frequent.dat");
		clearPhoneIndex();
		fillTelMaps();
	}

	/** 恢复为演示数据，并清除登录信息 */
	public static void resetData() {
		waitForInit();
		Settings.initDefaults();
		companiesParser.load();
		companyParser = null;
		// The local contacts department is taken before the root is cleared, so it survives and
		// stays ahead of the demo company.
		TDepartment local = getLocalContactsDepart();
		topDepart.clearSubDeparts();
		if (local != null)
			topDepart.addSubDepart(local);
		topDepart.addSubDepart(loadDemoCompany());
		frequentBook = null;
		frequentDepart = null;
		// Removing frequent.dat keeps the next load from bringing back the old frequent book.
		FileUtils.deleteFile(dataDir + "frequent.dat");
		saveAll();
	}

	public static void cachePersonIndex(String phone, int person) {
		synchronized (phoneIndex) {
			phoneIndex.put(phone, person);
		}
	}

	public static void clearPhoneIndex() {
		synchronized (phoneIndex) {
			phoneIndex.clear();
		}
	}

	public static void fillTelMaps() {
		topDepart.fillTelMap();
	}

	/** 按电话号码在索引中查找单位人员 */
	public static TPerson getCachedPerson(String phone) {
		Integer handle;
		synchronized (phoneIndex) {
			handle = phoneIndex.get(phone);
		}
		// A fresh TPerson is built around the cached handle on each hit; an unknown number gives
		// null.
		return handle == null ? null : new TPerson(handle);
	}

	/** 按电话号码在全部数据中查找，含本机联系人 */
	public static TPerson findPersonByPhone(String phone) {
		if (TextUtils.isEmpty(phone) || topDepart == null)
			return null;
		// Searches the whole tree under topDepart by the field named 电话; the frequent book is not
		// searched.
		return topDepart.getPersonWhere("电话", phone);
	}

	public static TPerson findByPhone(String phone) {
		return findPersonByPhone(phone);
	}

	/** 按toPath()得到的路径查找人员或部门 */
	public static TPerson getPersonByPath(String path) {
		if (TextUtils.isEmpty(path))
			return null;
		// Path form: the root name, then plain numbers indexing sub-departments and P-prefixed
		// numbers indexing persons, e.g. root/1/P3 is person 3 of sub-department 1. An unknown
		// root yields null, and a root name alone returns that department.
		String[] parts = path.split("/");
		TPerson current = null;
		if (topDepart != null && parts[0].equals(topDepart.name()))
			current = topDepart;
		else if (frequentDepart != null && parts[0].equals(frequentDepart.name()))
			current = frequentDepart;
		try {
			for (int i = 1; i < parts.length && current != null; i++) {
				TDepartment depart = (TDepartment) current;
				if (parts[i].startsWith("P"))
					current = depart.Persons(Integer.parseInt(parts[i].substring(1)));
				else
					current = depart.SubDeparts(Integer.parseInt(parts[i]));
			}
		} catch (RuntimeException e) {
			// A non-number, a bad index or a person in mid-path, which fails the cast, ends here
			// as null.
			return null;
		}
		return current;
	}

	public static TDepartment getLocalContactsDepart() {
		for (int i = 0; topDepart != null && i < topDepart.subDepartsSize(); i++) {
			TDepartment depart = topDepart.SubDeparts(i);
			if (depart.IsLocal())
				return depart;
		}
		return null;
	}

	/** 以新读取的本机联系人替换原有的；没有变化时返回false */
	public static boolean replaceDepart(TDepartment depart) {
		TDepartment old = getLocalContactsDepart();
		if (old != null) {
			// An equal department leaves the tree untouched and reports no change; otherwise the
			// new one always goes to index 0.
			if (old.equals(depart))
				return false;
			topDepart.removeSubDepart(old.getHandle());
		}
		topDepart.insertSubDepartAt(0, depart);
		return true;
	}

	public static TDepartment getSubDepartByName(String name) {
		return topDepart.getDepartmentByName(name);
	}

	/** 用户所在部门（设置UserLocation，如"/单位/分公司/部门"）；找不到时为第一个单位 */
	public static TDepartment getUserLocationDepart() {
		TDepartment result = null;
		TDepartment depart = topDepart;
		// Empty parts, such as the one before a leading slash, are skipped; the walk stops at the
		// first missing name and keeps the deepest match, so /A/B/X gives B.
		for (String name : Settings.getSetting("UserLocation").split("/")) {
			if (name.length() == 0)
				continue;
			depart = depart.getDepartmentByName(name);
			if (depart == null)
				break;
			result = depart;
		}
		// With no match, the first non-local sub-department is chosen, and topDepart when every
		// one is local.
		for (int i = 0; result == null && i < topDepart.subDepartsSize(); i++) {
			if (!topDepart.SubDeparts(i).IsLocal())
				result = topDepart.SubDeparts(i);
		}
		return result == null ? topDepart : result;
	}

	/** 用户所在单位 */
	public static TDepartment getUserRootChild() {
		return getUserLocationDepart().getCompanyDepartment();
	}

	/** 用户本人所在的部门 */
	public static TDepartment getUserDepart() {
		// Looks for a person whose name field equals UserTrueName inside the user's company and
		// returns that person's parent department.
		TPerson user = getUserRootChild().getPersonWhere("name", Settings.getSetting("UserTrueName"));
		return user != null ? user.Parent() : getUserLocationDepart();
	}

	/** 常用联系人；尚未下载时为空的"常用"部门 */
	public static TDepartment getFrequentDepartOrLoad() {
		waitForInit();
		// The empty 常用 book lives only in memory until saveAll writes it.
		if (frequentDepart == null) {
			frequentBook = new TAddBook();
			frequentDepart = new TDepartment();
			frequentDepart.setName("常用");
			frequentBook.setTopDepart(frequentDepart);
		}
		return frequentDepart;
	}

	/** 服务器返回的"代码:说明"；error2为用户名或密码无效，恢复初始数据 */
	public static void handleServerCode(String codeMessage) {
		// Splits at the first colon only, so the message may itself contain colons; error2 with an
		// empty message gets a built-in text, and any other code only shows its message as a
		// toast.
		String[] parts = codeMessage.split(":", 2);
		String message = parts.length > 1 ? parts[1] : "";
		if (parts[0].equals("error2")) {
			resetData();
			if (message.length() == 0)
				message = "用户名或密码无效，已将数据恢复为初始状态。";
			LCApplication.notifyUser("提示", message, LCApplication.appContext);
		} else {
			LCApplication.showToast(message);
		}
	}

	/** 接口返回的"代码:说明"；代码3为用户验证失败 */
	public static void handleLttCode(String codeMessage) {
		String[] parts = codeMessage.split(":", 2);
		String message = parts.length > 1 ? parts[1] : "";
		// Code 3 is renamed error2 and other codes pass unchanged, e.g. 3:bad becomes error2:bad
		// and resets the data, while 5:busy just shows busy.
		handleServerCode((parts[0].equals("3") ? "error2" : parts[0]) + ":" + message);
	}
}
