/*
 * Central ad controller that fetches ad lists, ad details and task summaries from the server,
 * keeps per-ad state, and starts downloads or app launches for chosen ads. A list request builds
 * an encoded URL, fetches JSON, and parses it into AdItems. The parser fills static SparseIntArray
 * maps keyed by ad ID or package-hash hash code. It then saves install records, filters out local
 * installs, trims to the remaining install limit and drops ads by status bits. Download and status
 * callbacks from DownloadManager and StatusManager update the same static maps and forward events
 * to registered AdListeners on the main thread. Construct it only through the synchronized
 * getInstance, which registers it as a listener with both managers.
 */
package ads.manager;

import android.content.Context;
import android.util.SparseArray;
import android.util.SparseIntArray;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.offerwall.sdk.ads.ui.widget.image.ResourceCache;
import com.offerwall.sdk.base.service.download.model.DownloadOptions;
import com.offerwall.sdk.base.service.download.model.DownloadTask;
import com.offerwall.sdk.base.service.download.model.FileInfo;
import com.offerwall.sdk.base.service.download.model.UrlInfo;
import com.offerwall.sdk.base.service.manager.download.DownloadManager;
import com.offerwall.sdk.base.service.manager.status.AppStatusListener;
import com.offerwall.sdk.base.service.manager.status.StatusManager;
import com.offerwall.sdk.base.service.manager.status.TaskReporter;
import com.offerwall.sdk.base.service.manager.status.model.InstallRecord;
import com.offerwall.sdk.base.service.manager.status.model.ReportTask;
import com.offerwall.sdk.base.service.manager.status.store.InstallRecordStore;
import com.offerwall.sdk.base.service.manager.storage.cleanup.PackageCleaner;
import com.offerwall.sdk.base.service.manager.url.UrlBuilder;
import com.offerwall.sdk.base.service.request.params.DownloadParams;
import com.offerwall.sdk.base.service.request.params.GwParams;
import com.offerwall.sdk.base.util.app.AppLauncher;
import com.offerwall.sdk.base.util.app.MainHandler;
import com.offerwall.sdk.base.util.app.PackageUtils;
import com.offerwall.sdk.base.util.cache.TimedCache;
import com.offerwall.sdk.base.util.codec.HashUtils;
import com.offerwall.sdk.base.util.codec.ParamEncoder;
import com.offerwall.sdk.base.util.component.BaseManager;
import com.offerwall.sdk.base.util.data.JsonUtils;
import com.offerwall.sdk.base.util.data.StringUtils;
import com.offerwall.sdk.base.util.download.listener.DownloadListener;
import com.offerwall.sdk.base.util.download.model.DownloadInfo;
import com.offerwall.sdk.base.util.thread.PriorityThreadFactory;
import com.offerwall.sdk.support.AsyncExecutor;
import com.offerwall.sdk.support.http.HttpClient;
import com.offerwall.sdk.support.http.RequestOptions;
import com.offerwall.sdk.support.log.Logger;

/**
 * 广告管理类（单例）
 */
public class AdManager extends BaseManager implements AppStatusListener, DownloadListener
{
	/**
	 * Lazily created singleton; release() unregisters it from the managers but leaves this
	 * reference set.
	 */
	private static AdManager instance;
	/**
	 * Page size for ordinary list requests; positions 100 and 101 raise it to at least 80.
	 */
	private static int adListLimit = 20;
	/**
	 * When set, ordinary list requests pass extra 9 instead of 1, so ads whose status is 3 are
	 * also removed.
	 */
	private static boolean extendedRequestEnabled = false;
	/**
	 * When true, the install limit trims the list while it is built; when false, the limit is
	 * checked only in startDownloadWithCallback for status-1 ads instead.
	 */
	private static boolean downloadLimitEnabled = true;
	/** 线程池 */
	private ExecutorService executor;
	/**
	 * Application context shared by every static and instance method; it is set by the
	 * constructor, so callers must obtain the singleton before any request.
	 */
	private static Context context;
	/**下载地址与广告ID映射关系  （key 下载地址hash, value ad id）*/
	private static SparseIntArray adIdByUrlHash = new SparseIntArray();
	/**广告isr标志 (key ad id, value 1或0)*/
	private static SparseIntArray adRequiredFlags = new SparseIntArray();
	/**广告状态标志 (key ad id，未安装时为0，下载完成为1)*/
	private static SparseIntArray adDisplayState = new SparseIntArray();
	/**广告er标志（key ad id, 1或0）*/
	private static SparseIntArray adExtraFlags = new SparseIntArray();
	/**广告下载状态（key ad id）*/
	private static SparseIntArray adStatusById = new SparseIntArray();
	/** 应用安装状态（状态类型3），key为包名hash的Hashcode */
	private static SparseIntArray installedStatus = new SparseIntArray();
	/** 应用打开状态（状态类型13），key为包名hash的Hashcode */
	private static SparseIntArray openedStatus = new SparseIntArray();
	/**应用包名与广告ID映射关系（key :包名hascode，value:ads ID ） */
	private static SparseIntArray adIdByPackageHashCode = new SparseIntArray();
	/**封装应用ID和用于请求接口使用的Hash包名 */
	private static SparseArray<String> packageHashById = new SparseArray<String>();
	/**本地是否有已经完成的任务，key为广告ID*/
	private static SparseIntArray hasCompletedTasks = new SparseIntArray();
	/**本地是否有未完成的任务，key为广告ID*/
	private static SparseIntArray hasPendingTasks = new SparseIntArray();
	/** 列表返回的rsd与e参数，用于查询安装限额 */
	private static CacheInfo listCache;

	/**
	 * 广告管理类构造函数
	 *
	 * @param context 上下文
	 */
	private AdManager(Context context)
	{
		// Runs the AppDetailTask and AppSummaryTask jobs; the cached pool grows as needed.
		this.executor = Executors.newCachedThreadPool(new PriorityThreadFactory(4, "diy-"));
		// Keeping the application context rather than the caller's avoids holding an Activity in
		// this static field.
		AdManager.context = context.getApplicationContext();//Application 上下文
		DownloadManager.getInstance(AdManager.context).addListener(this);//下载管理类
		// Status changes of types 3, 4 and 13 arrive in onAppStatusChanged and feed getAdStatus.
		StatusManager.getInstance().addListener(this);//状态管理类
	}

	/**
	 * 生成通用请求参数
	 *
	 * @param adId         广告ID
	 * @param adKey        广告key
	 * @param dataChannel  下载渠道号
	 * @param packageName  包名
	 * @return 服务端请求通用请求参数
	 */
	private GwParams buildGwParams(int adId, String dataChannel, String packageName, String adKey)
	{
		// Any failure while building or encoding yields null; callers must check for it before
		// using the result.
		GwParams gwParams = null;
		try
		{
			gwParams = new GwParams();//创建gw参数对象
			gwParams.setApi(ServerConfig.getDownloadApi());
			gwParams.setChannel(dataChannel);//渠道号
			gwParams.setPackageName(packageName);//包名
			String slot = "game";//广告位

			// The same value is used as the buffer capacity and as the entc parameter.
			int extra = 512;
			int hsd = 0;

			StringBuffer sb = new StringBuffer(extra);
			sb.append("wadid=").append(adId)//广告ID
					.append("&adk=").append(adKey)//广告key
					.append("&entc=").append(extra)
					.append("&pos=").append(slot)//广告位
					.append("&hsd=").append(hsd);
			// The plain query string, e.g. "wadid=7&adk=k&entc=512&pos=game&hsd=0", is encoded
			// before being stored as the data field.
			gwParams.setData(ParamEncoder.encode(sb.toString()));//编码后设置为data字段
		}
		catch (Throwable e)
		{
			gwParams = null;
		}
		return gwParams;
	}
	/**
	 * 广告列表请求
	 *
	 * @param page 页码
	 * @param nnum 每页广告个数
	 * @param position 广告位置，作为rtype参数
	 * @param nshw nshw参数，-1 表示不传
	 * @param refreshType 作为dtype参数，-1 表示不传
	 * @param sp 作为sp参数，-1 表示不传
	 * @param extra 过滤标志位
	 * @return 广告列表
	 */
	private AdList requestAdList(int page, int nnum, int position, int nshw, int refreshType, int sp, int extra)
    {
        //生成接口访问地址
        String url = buildAdListUrl(page, nnum, position, nshw, refreshType, sp);
        //返回的广告列表
        AdList adList = null;
        // buildAdListUrl returns null both for rejected arguments and for encoding failures;
        // either way the list request ends here with null.
        if (StringUtils.isEmpty(url))
        {
            Logger.error("request url invalid!");
        }
        else
        {
            // 请求广告数据
            JSONObject jsonObject = requestJsonObject(url);
            if (jsonObject == null)
            {
                Logger.error("Can't get the json data of AdList");
            }
            else
            {
                // 解析广告列表数据
                AdList parsed = parseAdList(jsonObject);
                // A null result means a bad response code or a parse error; an empty list means no
                // entry had a package name.
                if (parsed == null || parsed.isEmpty())
                {
                    Logger.error("ad list is null！");
                }
                else
                {
                    // Order matters: records are saved first so StatusManager updates can reach
                    // onAppStatusChanged, then installs are reconciled, then the install limit
                    // applies, and only then are ads removed by status. Any exception inside
                    // discards the whole list and returns null.
                    try
                    {
                        /** 将广告数据  保存到本地数据库  以便以后本地检测是否已经安装  */
                        saveInstallRecords(parsed);//广告数据保存本地
                        /** 过滤去掉本地已安装的应用 */
                        filterLocallyInstalled(parsed);
                        /** 按剩余安装次数过滤广告 */
                        if (downloadLimitEnabled && (extra & 1) != 0)
                        {
                            // Runs only when bit 1 of extra is set; for example, extra 9 has it
                            // and extra 6 does not.
                            filterByDownloadLimit(parsed);
                        }
                        // 按广告状态过滤广告 (not completed , has extra task , completed)
                        filterAds(parsed, extra);

                        // Ads still listed with status 3 after filtering are shown with zero
                        // points.
                        for (int i = 0; i < parsed.size(); i++){
                            AdItem adItem = parsed.get(i);
                            if (parsed.get(i).getStatus() == 3)
                            {
                                adItem.setPoints(0);
                            }
                        }
                        adList = parsed;
                    }
                    catch (Throwable e)
                    {
                    }
                }
            }
        }
        // 返回广告列表，失败时为null
        return adList;
    }
	/**
	 * 广告列表请求URL生成
	 *
	 * @param page 页码
	 * @param nnum 每页广告个数
	 * @param position 广告位置，作为rtype参数
	 * @param nshw nshw参数，-1 表示不传
	 * @param refreshType 作为dtype参数，-1 表示不传
	 * @param sp 作为sp参数，-1 表示不传
	 * @return 广告列表url
	 */
	private String buildAdListUrl(int page, int nnum, int position, int nshw, int refreshType, int sp)
	{
		// Stays null when validation rejects the arguments or encoding throws, which requestAdList
		// treats as an invalid URL.
		String url = null;
		//参数校验
		if (page < 1 || nnum < 1 || !(position <= 4 || position >= 1) ||
				!(nshw == -1 || nshw == 0 || nshw == 1) ||
				!(refreshType == -1 || refreshType == 1 || refreshType == 2) ||
				!(sp == -1 || refreshType == 1 || refreshType == 2))
		{
		}
		else
		{
			try
			{
				// Optional parameters are appended only when they are not -1; for example, page 1,
				// n 20, rtype 1, nshw 0, dtype 2, sp 1 gives
				// "p=1&n=20&rtype=1&nshw=0&dtype=2&sp=1".
				StringBuffer sb = new StringBuffer(512);
				sb.append("p=").append(page);
				sb.append("&n=").append(nnum);
				sb.append("&rtype=").append(position);
				if (nshw != -1)
					sb.append("&nshw=").append(nshw);

				if (refreshType != -1)
					sb.append("&dtype=").append(refreshType);

				if (sp != -1)
					sb.append("&sp=").append(sp);

				String para = ParamEncoder.encode(sb.toString());                      //编码
				// The encoded parameters are combined with the list API endpoint into the final
				// request URL.
				url = UrlBuilder.buildListUrl(context, ServerConfig.getListApi(), para, 410);  //生成请求url
			}
			catch (Throwable e)
			{
			}
		}
		return url;
	}
	/**
	 * 请求json数据
	 */
	private JSONObject requestJsonObject(String url)
	{
		// Network, empty-response and parse failures all collapse to a null return.
		JSONObject json = null;
		try
		{
			RequestOptions httpParams = new RequestOptions();
			httpParams.setCategory("wl");
			httpParams.setAction("a_dw_req");
			String receiveData = HttpClient.get(context, url, httpParams);//获取返回数据
			json = JsonUtils.parse(receiveData);
		}
		catch (Throwable e)
		{
		}
		return json;
	}
	/**
	 * 解析广告列表json数据为广告列表对象
	 */
	private AdList parseAdList(JSONObject jsonObject)
	{
		try
		{
			AdList adList = null;
			// A missing "c" defaults to -1, so only an explicit 0 counts as success.
			int err = JsonUtils.getInt(jsonObject, "c", -1);
			if (err != 0)
			{
				Logger.error("request list failed ! error code : %d", err);
			}
			else
			{
				// The payload sits under "d"; rsd and e from it are reused later for install-limit
				// queries.
				jsonObject = JsonUtils.getObject(jsonObject, "d", null);
				String rsd = JsonUtils.getString(jsonObject, "rsd", "");
				String requestPackage = JsonUtils.getString(jsonObject, "e", "");
				try
				{
					// listCache is shared across requests; later responses overwrite its channel
					// and package name rather than creating a new object.
					if (listCache == null){
						listCache = new CacheInfo(rsd, requestPackage);
					}else{
						listCache.setPackageName(requestPackage);
						listCache.setChannel(rsd);
					}

				}
				catch (Exception e)
				{

				}
				// The point unit string defaults when "u" is absent and is copied into every
				// AdItem from this response.
				String pointUnit = JsonUtils.getString(jsonObject, "u", "积分");
				adList = new AdList();
				// If "ad" is absent, jsonArray is null and the next line throws, so the outer
				// catch returns null for the whole list.
				JSONArray jsonArray = JsonUtils.getArray(jsonObject, "ad", null);
				Logger.debug("original list size : %d", jsonArray.length());
				for (int i = 0; i < jsonArray.length(); i++)
				{
					try
					{
						/** 单条广告 -> AdItem */
						JSONObject subObject = jsonArray.getJSONObject(i);
						/** 广告ID */
						int  wadid = JsonUtils.getInt(subObject, "wadid", 0);
						/** pkid */
						int  pkid = JsonUtils.getInt(subObject, "pkid", 0);
						/** 包名 */
						String  pn = JsonUtils.getString(subObject, "pn", null);
						// Entries without a package name are skipped entirely; an exception in one
						// entry only skips that entry.
						if (pn != null)
						{
							/** 版本号 */
							int  pvc = JsonUtils.getInt(subObject, "pvc", 0);
							/** 广告标识 */
							String  adk = JsonUtils.getString(subObject, "adk", "");
							/** 广告名称 */
							String  name = JsonUtils.getString(subObject, "name", "");
							/** 软件Icon地址 */
							String	siu = JsonUtils.getString(subObject, "siu", "");
							/** 广告描述 */
							String	adtxt = JsonUtils.getString(subObject, "adtxt", "");
							String	size = JsonUtils.getString(subObject, "size", "");
							/** 积分 */
							int	points = JsonUtils.getInt(subObject, "points", 0);
							/** 链接类型，为1时url作为网页地址 */
							int  urlt = JsonUtils.getInt(subObject, "urlt", 0);
							/** 下载地址，urlt为1时作为网页地址 */
							String url = JsonUtils.getString(subObject, "url", "");
							/**md5，urlt为1时不使用 */
							String md5code = JsonUtils.getString(subObject, "md5code", "");
							/** 任务步骤描述 */
							String task_steps = JsonUtils.getString(subObject, "task_steps", "");
							String task_alert = JsonUtils.getString(subObject, "task_alert", "");
							String task_open = JsonUtils.getString(subObject, "task_open", "");
							/** 过期时间  秒  */
							int etm = JsonUtils.getInt(subObject, "etm", 0);

							TaskItem taskItem = null;
							TaskList taskList = null;
							/** 任务列表 */
							try
							{
								JSONArray jsonTaskList = JsonUtils.getArray(subObject, "tasks", null);
								// Task flags are written only when a non-empty tasks array is
								// present, so an ad without tasks keeps whatever flags an earlier
								// response or onAppStatusChanged stored.
								if (jsonTaskList != null && jsonTaskList.length() != 0)
								{
									taskList = new TaskList();
									boolean hasComplete = false;
									boolean hasPending = false;

									try
									{
										for (int j = 0; j < jsonTaskList.length(); j++)
										{
											try
											{
												JSONObject task = jsonTaskList.getJSONObject(j);//任务信息进行封装

												taskItem = new TaskItem();
												/** 任务类型 */
												taskItem.setType(JsonUtils.getInt(task, "at", 0));
												/** 任务描述 */
												taskItem.setText(JsonUtils.getString(task, "adtext", ""));
												/** 任务积分 */
												taskItem.setPoints(JsonUtils.getInt(task, "points", 0));
												/** 任务完成状态 */
												int status = JsonUtils.getInt(task, "status", 0);
												taskItem.setStatus(status);
												/** 任务过期 */
												taskItem.setExpireTime(JsonUtils.getInt(task, "etm", 0));

												taskList.add(taskItem);

												// A task with status 0 marks the ad in
												// hasCompletedTasks, and one with status 1 marks it
												// in hasPendingTasks; getAdStatus reads both maps.
												if (status == 0)
													hasComplete = true;

												if (status == 1)
													hasPending = true;
											}
											catch (Throwable e)
											{
											}
										}

										// Tasks are ordered by TaskComparator after all entries
										// are read; an unreadable task entry is skipped without
										// aborting the list.
										Collections.sort(taskList.getItems(), TaskComparator.getInstance());

										hasCompletedTasks.put(wadid, hasComplete ? 1 : 0);
										hasPendingTasks.put(wadid, hasPending ? 1 : 0);
									}
									catch (Throwable e)
									{
									}
								}
							}
							catch (Throwable e)
							{
								taskList = null;
							}
							/** 广告类型（只取3或5） */
							int at = JsonUtils.getInt(subObject, "at", 5);
							/** isr标志 */
							int isr = JsonUtils.getInt(subObject, "isr", 0);
							/** er标志 */
							int er = JsonUtils.getInt(subObject, "er", 0);
							/** exp */
							int exp = JsonUtils.getInt(subObject, "exp", 0);
							/** lb */
							int   lb = JsonUtils.getInt(subObject, "lb", 0);

							// Any ad type other than 3 or 5 is coerced to 5.
							if (at != 3 && at != 5)
							{
								at = 5;
							}
							// Ads worth no points are treated as if both the install and open
							// flags were already set, e.g. points 0 gives isr 1 and er 1.
							if (points <= 0)
							{
								isr = 1;
								er = 1;
							}

							AdItem adItem = new AdItem();
							adItem.setId(wadid);//广告ID 设置
							adItem.setPackageId(pkid);
							adItem.setPackageName(pn);//包名
							adItem.setVersionCode(pvc);
							adItem.setAdKey(adk);
							adItem.setName(name);
							adItem.setIconUrl(siu);
							adItem.setDescription(adtxt);
							adItem.setSize(size);
							adItem.setPoints(points);
							// With urlt 1 the URL is a web page and no download URL or md5 is
							// kept; otherwise the URL is a download URL paired with md5code. An
							// empty URL sets neither.
							if (!StringUtils.isEmpty(url))
							{
								adItem.setWebUrl((urlt == 1) ? url : null);
								adItem.setDownloadUrl((urlt == 1) ? null : url);
								adItem.setMd5((urlt == 1) ? null : md5code);
							}
							adItem.setTaskSteps(task_steps);
							adItem.setTaskAlert(task_alert);
							adItem.setTaskOpen(task_open);
							// The server sends the expiry in seconds; it is stored in
							// milliseconds, e.g. 3600 becomes 3600000.
							adItem.setExpireTime(etm * 1000);
							if (taskList != null && taskList.size() > 0)
								adItem.setTaskList(taskList);//积分任务列表
							adItem.setAdType(at);
							adItem.setInstallFlag(isr);
							adItem.setOpenFlag(er);
							adItem.setExposure(exp);
							adItem.setRequestChannel(rsd);
							adItem.setRequestPackage(requestPackage);
							adItem.setPointUnit(pointUnit);
							adItem.setPointBase(lb);
							// The package hash stored by ad ID is what getAdStatus uses to find
							// install and open status.
							packageHashById.put(wadid, HashUtils.hash(pn));
							adRequiredFlags.put(wadid, isr);
							adExtraFlags.put(wadid, er);
							// This reverse map, keyed by the hash string's hashCode, lets
							// onAppStatusChanged find the ad ID for type-4 events.
							adIdByPackageHashCode.put(HashUtils.hash(pn).hashCode(), wadid);
							// Uses the raw url even when urlt is 1.
							markCachedIfExists(wadid, url, md5code);//如果该组件已经缓存直接设置广告状态
							adList.add(adItem);
						}
					}
					catch (Throwable e)
					{
					}
				}
				Logger.debug("filter (remove invalid data) : %d", adList.size());
			}
			return adList;
		}
		catch (Throwable e)
		{
			Logger.debug("parse ad list json error!", e);
		}
		return null;
	}
	/**
	 * 如果预下载组件已经存在，设置广告状态为已缓存
	 */
	private void markCachedIfExists(int wadid, String url, String md5) {
		try {

			// Both lookups default to 1, so the file check runs only for an ad already recorded
			// with 0 in both adDisplayState and adRequiredFlags. Within requestAdList, parseAdList
			// runs before filterLocallyInstalled writes adDisplayState.
			int state = adDisplayState.get(wadid, 1);
			int adFlag = adRequiredFlags.get(wadid, 1);
			int downloadStatus = adStatusById.get(wadid, 0);//初始状态为0
			// The ad must also have no download status yet; a status of 1, 2 or 0-after-install
			// from another path is left untouched.
			if(adFlag == 0 && state == 0 && downloadStatus == 0){
				File file = DownloadManager.getInstance(context).findFile(url, md5);
				if(file != null && file.exists()){
					// A file that DownloadManager already holds for this URL and md5 sets the
					// download status to 1.
					adStatusById.put(wadid, 1);
				}
			}

		} catch (Throwable e) {
		}

	}

	/**
	 * 获取广告状态
	 */
	static int getAdStatus(int wadid)
	{
		String packageHash = packageHashById.get(wadid);//包名的hash
		int status = 0;
		// An ad ID never seen in a parsed list has no package hash and is reported as status 3.
		if (packageHash == null)
		{
			Logger.error("invalid wadid , app is null!");
			return 3;
		}
		else
		{
			int packageHashCode = packageHash.hashCode();
			int hasInstalled = installedStatus.get(packageHashCode);
			int hasOpened = openedStatus.get(packageHashCode);
			// Installed and opened are both required for anything but 1. Then either task flag
			// gives 4, otherwise 3. For example, installed 1, opened 1, pending 1 gives 4, and
			// installed 1, opened 0 gives 1.
			status = (hasInstalled == 1 && hasOpened == 1)
					? (hasCompletedTasks.get(wadid, 0) == 1 || hasPendingTasks.get(wadid, 0) == 1)
					? 4
					: 3
					: 1;
		}
		return status;
	}
	/**
	 * 获取广告下载状态
	 */
	static int getAdStatusById(int wadid)
	{
		// Returns 0 for unknown IDs, the same value onInstallSucceeded writes.
		return adStatusById.get(wadid);
	}
	/**
	 * 保存广告安装记录
	 */
	private void saveInstallRecords(AdList adList)
	{
		try
		{
			// Records are collected and written with a single saveAll; a failure on one ad skips
			// only that ad.
			List<InstallRecord> list = new ArrayList<InstallRecord>();
			InstallRecordStore dbManager = InstallRecordStore.getInstance(context);//安装记录存储
			for (int i = 0; i < adList.size(); i++)
			{
				try
				{
					InstallRecord installRecord = new InstallRecord();
					String packageHash = HashUtils.hash(adList.get(i).getPackageName());
					// An empty hash means the package name could not be hashed, so no record is
					// stored for that ad.
					if (StringUtils.isEmpty(packageHash))
						continue;

					installRecord.setName(adList.get(i).getName());
					installRecord.setPackageHash(packageHash);
					// Flags set by the server are also pushed to StatusManager right away as types
					// 3 and 13, which updates installedStatus and openedStatus through
					// onAppStatusChanged.
					if (adList.get(i).getInstallFlag() == 1)
					{
						installRecord.setInstallFlag(1);
						StatusManager.getInstance().updateStatus(packageHash, 3, 1);
					}
					if (adList.get(i).getOpenFlag() == 1)
					{
						installRecord.setOpenFlag(1);
						StatusManager.getInstance().updateStatus(packageHash, 13, 1);
					}

					installRecord.setAdType(adList.get(i).getAdType());
					installRecord.setAdId(adList.get(i).getId());
					list.add(installRecord);
				}
				catch (Throwable e)
				{
				}
			}
			if (list != null || list.size() > 0)
				dbManager.saveAll(list);
		}
		catch (Throwable e)
		{
		}
	}
	/**
	 * 按广告状态过滤广告列表
	 *
	 * @param adList      广告对象
	 * @param extra       过滤标志位
	 */
	private void filterAds(AdList adList, int extra)
	{
		boolean filterNotCompleted = false;
		boolean filterExtraTask = false;
		boolean filterCompleted = false;
		try
		{
			if (adList != null && !adList.isEmpty())
			{
				// Matches are collected first and removed in one removeAll, so indices do not
				// shift during the loop.
				List<AdItem> ads = new ArrayList<AdItem>();

				//FLAG设置过滤广告类型
				filterNotCompleted = (extra & 2) != 0;
				filterExtraTask = (extra & 4) != 0;
				filterCompleted = (extra & 8) != 0;

				for (int i = 0; i < adList.size(); i++)
				{
					if (filterNotCompleted && adList.get(i).getStatus() == 1)
					{
						ads.add(adList.get(i));
					}
					else if (filterExtraTask && adList.get(i).getStatus() == 4)
					{
						ads.add(adList.get(i));
					}
					else if (filterCompleted && adList.get(i).getStatus() == 3)
					{
						ads.add(adList.get(i));
					}
				}

				if (!ads.isEmpty())
					adList.removeAll(ads);
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		finally
		{
			// The finally block logs the remaining size even when filtering failed.
			if (filterNotCompleted || filterExtraTask || filterCompleted)
			{
				StringBuilder sb = new StringBuilder();
				if (filterNotCompleted)
					sb.append("not completed");
				if (filterExtraTask)
					sb.append(sb.length() == 0 ? "" : " && ").append("has extra task");
				if (filterCompleted)
					sb.append(sb.length() == 0 ? "" : " && ").append("completed");
				Logger.debug("filter (filter %s ad) : %d", sb.toString(), adList.size());
			}
		}
	}
	/**
	 * 检查其本地安装状态
	 *
	 * @param adList      广告对象
	 */
	private void filterLocallyInstalled(AdList adList)
	{
		List<String> removes = null;
		try
		{
			for (int i = 0; i < adList.size(); i++)
			{
				AdItem item = adList.get(i);
				String packageName = item.getPackageName();//包名
				String packageHash = HashUtils.hash(packageName);//包名hash
				// The check uses the real package name, while records and status are keyed by its
				// hash.
				boolean installed = PackageUtils.isInstalled(context, packageName);//检测该app是否已安装
				if (installed)
				{
					// Only ads the server does not already mark as installed are reconciled
					// against the local record store.
					if (item.getInstallFlag() == 0)
					{
						InstallRecordStore dbManager = InstallRecordStore.getInstance(context);
						InstallRecord info = dbManager.find(packageHash);
						// When the stored record has state 0, a record with both flags set is
						// saved, StatusManager is told the app is installed and opened, and the
						// package is queued for PackageCleaner. The ad itself stays in the list.
						if (info.getState() == 0)
						{
							InstallRecord reocrd = new InstallRecord();
							reocrd.setPackageHash(packageHash);
							reocrd.setInstallFlag(1);
							reocrd.setOpenFlag(1);
							StatusManager.getInstance().updateStatus(packageHash, 3, 1);
							StatusManager.getInstance().updateStatus(packageHash, 13, 1);
							if (dbManager.canSave(reocrd))
								dbManager.save(reocrd);//保存记录
							if (removes == null)
								removes = new ArrayList<String>();
							removes.add(packageName);
						}
					}
				} else {
					// Ads whose app is not installed get display state 0, which markCachedIfExists
					// requires before checking for a cached file.
					adDisplayState.put(item.getId(), 0);
				}
			}
		} catch (Throwable e) {
		} finally {
			// Queued packages are handed to PackageCleaner once, after the loop, even if the loop
			// threw.
			try {
				if (removes != null && removes.size() > 0)
					PackageCleaner.remove(context, removes);
			} catch (Throwable e) {
			}
			Logger.debug("filter (remove app that already exists in the local) : %d", adList.size());
		}
	}
	/**
	 * 广告列表过滤达到限额后的积分任务
	 *
	 * @param adList      广告对象
	 */
	private void filterByDownloadLimit(AdList adList)
	{
		// Starts at 0, so a failed limit query logs a limit of 0.
		int dldc = 0;
		try
		{
			// Relies on listCache having been filled by parseAdList for the current response.
			dldc = queryInstallLimit(listCache.getChannel(), listCache.getPackageName());
			// 如果广告个数大于剩余安装次数，过滤超出的广告
			if (adList.size() > dldc)
			{
				List<AdItem> changed = new ArrayList<AdItem>();
				int adCount = 0;
				// Only status-1 ads count against the limit; other statuses are always kept. With
				// limit 2 and statuses 1,3,1,1,1, the first two status-1 ads stay and the last two
				// are removed.
				for (int i = 0; i < adList.size(); i++)
				{
					AdItem item = adList.get(i);

					if (item.getStatus() == 1)
					{
						// 未超出剩余安装次数的保留
						if (adCount < dldc)
						{
							++adCount;
						}
						else
						{
							changed.add(item);
						}
					}
				}
				if (changed.size() != 0)
					adList.removeAll(changed);
			}
		}
		catch (Exception e)
		{
			Logger.exception(e);
		}
		finally
		{
			Logger.debug("filter (download limit %d) : %d", dldc, adList.size());
		}
	}

	/**
	 * 查询剩余安装次数
	 *
	 * @param channel 渠道号
	 * @param packageName 包名
	 * @return 剩余可安装次数
	 */
	private int queryInstallLimit(String channel, String packageName)
	{
		// Returns 0 when the response is missing, has a nonzero code, or reports more installs
		// than the maximum.
		int ret = 0;
		GwParams gwParams = new GwParams();//配置gw相关参数
		gwParams.setChannel(channel);//广告项数据分发渠道号
		gwParams.setPackageName(packageName);//广告包名
		gwParams.setApi(ServerConfig.getLimitApi());//gw参数

		// Unlike list requests, this URL comes from GwParams carrying the limit API, channel and
		// package name.
		String url = UrlBuilder.buildUrl(context, gwParams);//生成连接

		RequestOptions httpParams = new RequestOptions();
		httpParams.setCategory("wl");
		httpParams.setAction("a_dw_lmt");

		String receivedData = HttpClient.get(context, url, httpParams);//http访问

		JSONObject json = JsonUtils.parse(receivedData);

		if (json == null)
		{
			Logger.error("request limit count url failed ! Can't get limitcount json data");
		}
		else
		{
			try
			{
				int err = JsonUtils.getInt(json, "c", -1);
				if (err != 0)
				{
					Logger.error("request limit count url failed ! error code : %d", err);
				}
				else
				{
					json = JsonUtils.getObject(json, "d", null);
					int it = JsonUtils.getInt(json, "it", 0);
					int il = JsonUtils.getInt(json, "il", 0);

					// Remaining installs are the maximum minus the used count, e.g. it 3 and il 5
					// gives 2.
					if (it <= il)
						ret = il - it;
					else
						Logger.error("request limit count url success but result invalid ! installTimes > installMaxLimitTimes");
				}
			}
			catch (Throwable e)
			{
			}
		}
		return ret;
	}

	/**
	 * 广告详细信息请求
	 *
	 * @param item 广告项
	 * @return AdDetail对象
	 */
	public AdDetail requestAdDetail(AdItem item)
	{
		// The detail document is fetched as a static path: detail base URL, "/", the ad's package
		// ID, then ".js".
		String url = new StringBuffer(512).append(ServerConfig.getDetailUrl()).append("/").append(item.getPackageId()).append(".js").toString();

		RequestOptions httpParams = new RequestOptions();
		httpParams.setCategory("wl");
		httpParams.setAction("a_dw_dt");
		String receivedData = HttpClient.get(context, url, httpParams);
		JSONObject jsonObject = JsonUtils.parse(receivedData);
		AdDetail adDetail = null;
		if (jsonObject == null)
		{
			Logger.error("Can't get the json data of AdDetail, packagename = %s", item.getPackageName());
		}
		else
		{
			jsonObject = JsonUtils.getObject(jsonObject, "d", null);
			if (jsonObject != null)
			{
				String downloadUrl = JsonUtils.getString(jsonObject, "url", "");
				String packageVersionName = JsonUtils.getString(jsonObject, "pvn", "");
				String softIconUrl = JsonUtils.getString(jsonObject, "siu", "");
				JSONArray listUrlJson = JsonUtils.getArray(jsonObject, "liu", null);
				// The screenshot array is sized from "liu"; an entry that cannot be read as a
				// string stays null.
				String[] listImageUrl = new String[listUrlJson == null ? 0 : listUrlJson.length()];
				for (int i = 0; i < listImageUrl.length; i++)
				{
					try
					{
						listImageUrl[i] = listUrlJson.getString(i);
					}
					catch (JSONException e)
					{
					}
				}
				String detail = JsonUtils.getString(jsonObject, "desc", "");
				String ssize = JsonUtils.getString(jsonObject, "size", "");
				String cat = JsonUtils.getString(jsonObject, "cat", "");
				String author = JsonUtils.getString(jsonObject, "author", "");
				String md5code = JsonUtils.getString(jsonObject, "md5code", "");
				String lastEdit = JsonUtils.getString(jsonObject, "last_edit", "");
				adDetail = new AdDetail(item);
				adDetail.setDownloadUrl(downloadUrl);
				adDetail.setVersionName(packageVersionName);
				adDetail.setIconUrl(softIconUrl);
				adDetail.setScreenshots(listImageUrl);
				adDetail.setDetail(detail);
				adDetail.setSize(ssize);
				adDetail.setCategory(cat);
				adDetail.setAuthor(author);
				adDetail.setMd5(md5code);
				adDetail.setLastEdit(lastEdit);
				// Detail data can carry a different download URL, so the cached-file check is
				// repeated with it.
				markCachedIfExists(item.getId(), downloadUrl, md5code);
			}
			else
			{
				Logger.error("Ad Detail json data is invalid");
			}
		}
		return adDetail;
	}
	/**
	 * 广告列表请求
	 *
	 * @param position 0, 1, 2, .... position 位置从1开始
	 * @param requestByUser 为true时刷新类型为2，否则为1
	 * @return 广告列表
	 */
	public AdList getAdList(int position, boolean requestByUser)
	{

		AdList adList = null;
		// User-initiated requests send dtype 2, automatic ones dtype 1.
		int refresh = requestByUser ? 2 : 1;
		switch (position)
		{
			// Requests at least 80 ads with rtype 1 and extra 6: no install-limit trimming, and
			// ads with status 1 or 4 are removed.
			case 100:
			{
				adList = requestAdList(1, adListLimit  >= 80 ? adListLimit  : 80, 1, 0, refresh, 1, 6);
				break;
			}
			// Same request size and rtype as 100, but extra 10 removes ads with status 1 or 3.
			case 101:
			{
				adList = requestAdList(1, adListLimit  >= 80 ? adListLimit  : 80, 1, 0, refresh, 1, 10);
				break;
			}
			default:
			{
				// Any other position uses the position as rtype and extra 1, which trims only to
				// the install limit; 9 also removes status-3 ads.
				int extra = 1;
				if (extendedRequestEnabled)
					extra = 9;
				adList = requestAdList(1, adListLimit, position, 0, refresh, 1, extra);
				break;
			}
		}
		return adList;
	}

	/**
	 * 异步执行FetchAdDetailTask
	 *
	 * @param adId 广告ID
	 */
	private void fetchAdDetailAsync(int adId, String adKey, String channel, String packageName, boolean isDetail, DetailCallback detailCallback)
	{
		//启动异步任务
		AsyncExecutor.execute(new FetchAdDetailTask(this, isDetail, detailCallback, adId, adKey, channel, packageName));
	}
	/**
	 * 异步请求广告详情对象
	 */
	public void requestAppDetailAsync(AdItem item, AppDetailCallback appDetailInterface)
	{

		// A null callback makes the request a no-op besides the log line.
		if (appDetailInterface == null)
		{
			Logger.error("*** AppDetailDataInterface can't be null! ***");
		}
		else
		{
			// The task runs on this manager's thread pool and receives the manager so it can call
			// back into it.
			executor.execute(new AppDetailTask(this, item, appDetailInterface));
		}
	}
	/**
	 * 异步请求应用详情对象(包括主任务和任务列表)
	 *
	 * @param wadid 广告ID，wadid >0
	 */
	public void requestAppSummaryAsync(int wadid, boolean isDetail, AppSummaryCallback appSummaryInterface)
	{
		if (appSummaryInterface == null)
		{
			Logger.error("*** AppSummaryDataInterface can't be null! ***");
		}
		else
		{
			// Same contract as requestAppDetailAsync: nothing runs without a callback.
			executor.execute(new AppSummaryTask(this, wadid, isDetail, appSummaryInterface));
		}
	}

	/**
	 * 以广告项构造AdDetail并启动下载
	 *
	 * @param item 广告项
	 */
	public void startDownloadForAd(AdItem item)
	{
		// Wraps the list item directly, so the download uses the URL and md5 parsed from the list.
		startDownload(new AdDetail(item));
	}
	/**
	 * 启动广告下载
	 */
	public void startDownload(AdDetail adDetail)
	{
		// With no ChannelInfo, a ShowAdTask posted when the limit is exhausted receives null.
		startDownloadWithCallback(adDetail, null);
	}
	/**
	 * 启动广告：已安装则打开应用，否则开始下载
	 */
	public void startDownloadWithCallback(AdDetail adDetail, ChannelInfo callback)
	{
		try
		{
			// A null detail is logged and ignored; any exception later in the method is swallowed.
			if (adDetail == null)
			{
				Logger.error("Object is null! Open/Download Failed! Please make sure the value is not null!");
			}
			else if (PackageUtils.isInstalled(context, adDetail.getPackageName()))//已安装则直接打开
			{
				AppLauncher.launch(context, adDetail.getPackageName());
				// Status 1 reports the launch only for download-type ads (no web URL) that carry
				// an expiry time.
				if (adDetail.getStatus() == 1)
				{
					if (StringUtils.isEmpty(adDetail.getWebUrl()) && adDetail.getExpireTime() != 0)
					{
						ReportTask reportTask = new ReportTask();
						reportTask.setPackageHash(HashUtils.hash(adDetail.getPackageName()));
						reportTask.setName(adDetail.getName());
						reportTask.setExpireTime(adDetail.getExpireTime());
						TaskReporter.submit(context, reportTask);
					}
				}
				else if (adDetail.getStatus() == 4)
				{
					// Status 4 handles only the first task with status 1 and a positive expiry;
					// the loop breaks after it.
					TaskList tasks = adDetail.getTaskList();
					for (int i = 0; i < tasks.size(); i++)
					{
						TaskItem task = tasks.get(i);

						if (task.getStatus() == 1 && task.getExpireTime() > 0)//只处理第一个任务
						{
							// 任务url
							GwParams gwParams = buildGwParams(adDetail.getId(), adDetail.getRequestChannel(), adDetail.getRequestPackage(), adDetail.getAdKey());//生成gw参数

							if (gwParams != null)
							{
								// The type-4 URL is cached for 24 hours, 24*60*60*1000 = 86400000
								// ms, under a key derived from the package hash.
								String url = UrlBuilder.buildTypedUrl(context, gwParams, 4);//生成链接

								String key = HashUtils.hash("AT4URL" + HashUtils.hash(adDetail.getPackageName()));//生成包名编码的key
								if(TimedCache.save(context, key, url, 24*60*60*1000)){

								}
								ReportTask reportTask = new ReportTask();
								reportTask.setPackageHash(HashUtils.hash(adDetail.getPackageName()));
								reportTask.setName(adDetail.getName());
								// Task expiry is in seconds and is converted to milliseconds for
								// the report.
								reportTask.setExpireTime(task.getExpireTime() *1000);
								reportTask.setType(1);
								TaskReporter.submit(context, reportTask);
							}
							break;
						}
					}
				}
				else if (adDetail.getStatus() == 3)
				{
				}
			}
			else
			{
				// When the list was not trimmed by the limit, status-1 downloads check it here
				// instead; 0 remaining posts ShowAdTask on the main thread and aborts the
				// download.
				if (!downloadLimitEnabled && 1 == adDetail.getStatus())
				{
					int limit = queryInstallLimit(listCache.getChannel(), listCache.getPackageName());
					if (limit == 0)
					{
						MainHandler.getInstance().post(new ShowAdTask(this, callback));
						return;
					}
				}
				// Both a download URL and an md5 are required; ads with a web URL have neither and
				// stop here with a log line.
				if (StringUtils.isEmpty(adDetail.getDownloadUrl()))
				{
					Logger.error("ad id： %d, %s, Download Fail! DownloadUrl pararm error!", adDetail.getId(), adDetail.getName());
				}
				else if (StringUtils.isEmpty(adDetail.getMd5()))
				{
					Logger.error("ad id： %d, %s, Download Fail! md5 code params error!", adDetail.getId(), adDetail.getName());
				}
				else
				{
					// The task ID is the ad ID, which onDownloadComplete relies on to recognise
					// downloads started here.
					DownloadTask task = new DownloadTask(adDetail.getId(), 3);
					FileInfo fileInfo = new FileInfo();
					fileInfo.setName(adDetail.getName());
					fileInfo.setPackageName(adDetail.getPackageName());
					task.setFileInfo(fileInfo);

					UrlInfo urlInfo = new UrlInfo();
					urlInfo.setVersionCode(adDetail.getVersionCode());
					urlInfo.setUrl(adDetail.getDownloadUrl());
					urlInfo.setMd5(adDetail.getMd5());
					task.setUrlInfo(urlInfo);

					DownloadOptions optionInfo = new DownloadOptions();
					// The server's install and open flags become download options.
					optionInfo.setInstallFlag(adDetail.getInstallFlag() != 0);
					optionInfo.setOpenFlag(adDetail.getOpenFlag() != 0 ? true : false);
					task.setOptions(optionInfo);

					// A null GwParams is only logged; the download still starts with null params.
					GwParams gwParams = buildGwParams(adDetail.getId(), adDetail.getRequestChannel(), adDetail.getRequestPackage(), adDetail.getAdKey());
					if (gwParams == null)
					{
						Logger.error("Error! generate gw params falied!");
					}

					// Just before the download starts, the URL's hashCode is mapped to the ad ID
					// so progress, failure, pause and install callbacks can find the ad. A later
					// download whose URL has the same hash overwrites the entry.
					DownloadParams para = new DownloadParams();
					para.setTask(task);
					para.setTaskAlert(adDetail.getTaskAlert());
					para.setTaskOpen(adDetail.getTaskOpen());
					para.setAutoInstall(true);
					para.setNotify(true);
					para.setGwParams(gwParams);
					para.setExpireTime(adDetail.getExpireTime());
					//保存下载地址与广告ID的映射关系
					adIdByUrlHash.put(adDetail.getDownloadUrl().hashCode(), adDetail.getId());
					DownloadManager.getInstance(context).download(para, null);
				}
			}
		}
		catch (Throwable e)
		{
		}
	}
	/**
	 * 启动广告下载并设置回调
	 *
	 * @param adDetail 广告详情
	 */
	public void startDownloadWithListener(AdDetail adDetail, DetailCallback detailCallback)
	{
		// The detail flag passed to the async task is true only for ads whose status is 3.
		fetchAdDetailAsync(adDetail.getId(), adDetail.getAdKey(), adDetail.getRequestChannel(), adDetail.getRequestPackage(), adDetail.getStatus() == 3, detailCallback);
	}

	/**
	 * 释放资源接口
	 */
	public void release()
	{
		try
		{
			// Listeners are removed only when a singleton exists; the image cache is cleared
			// either way.
			if (instance != null)
			{
				DownloadManager.getInstance(context).removeListener(this);
				StatusManager.getInstance().removeListener(this);
			}
			ResourceCache.clear(context);
		}
		catch (Throwable e)
		{
		}
	}
	/**
	 * 获取广告管理类单例
	 */
	public static synchronized AdManager getInstance(Context context)
	{
		// A null context is rejected before the singleton is created or returned.
		if (context == null)
			throw new NullPointerException("Context must not be null");
		if (instance == null)
		{
			instance = new AdManager(context);
		}
		return instance;
	}

	/**
	 * Status types are routed into the static maps: 3 to installedStatus, 13 to openedStatus, both
	 * keyed by the hash string's hashCode. Type 4 maps the package to an ad ID and sets
	 * hasPendingTasks to the inverse of status, so status 1 clears the pending flag. An unknown
	 * package maps to ad ID 0.
	 */
	@Override
	public void onAppStatusChanged(String packageNameHash, int type, int status)
	{
		switch (type)
		{
			case 3:
				installedStatus.put(packageNameHash.hashCode(), status);
				break;
			case 4:
			{
				int adId = adIdByPackageHashCode.get(packageNameHash.hashCode());
				hasPendingTasks.put(adId, status == 1 ? 0 : 1);
				break;
			}
			case 13:
				openedStatus.put(packageNameHash.hashCode(), status);
				break;
		}
	}

	/**
	 * 下载进度回调接口
	 */
	@Override
	public void onDownloadProgress(DownloadInfo info, long totalSize, long downloadedSize, int speed, long leftTime)
	{

		try
		{
			// Events are dropped when no listeners are registered, and the download status is then
			// not updated either.
			List<AdListener> list = getListeners();
			if (info != null && list != null && list.size() > 0)
			{
				// Only downloads registered in adIdByUrlHash resolve to a nonzero ad ID; others
				// are ignored.
				int adId = adIdByUrlHash.get(info.getUrl().hashCode());
				if (adId != 0)
				{
					// Progress records download status 2 before notifying listeners.
					adStatusById.put(adId, 2);
					for (int i = 0; i < list.size(); i++){
						AdListener watcher = list.get(i);
						if (watcher != null){
							// Listeners are always invoked on the main thread, directly when
							// already there, otherwise through a posted task.
							if (MainHandler.isMainThread()){
								watcher.onProgress(adId, totalSize, downloadedSize, speed, leftTime);
							}else{
								MainHandler.getInstance().post(new DownloadProgressTask(this, watcher, adId, totalSize, downloadedSize, speed, leftTime));
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * 下载完成回调接口
	 */
	@Override
	public void onDownloadComplete(int adId)
	{

		try
		{
			List<AdListener> list = getListeners();
			if (list != null && list.size() > 0)
			{
				// The id is the download task's, which startDownloadWithCallback sets to the ad id. Only
				// downloads started there are reported.
				int wadid = adIdByUrlHash.indexOfValue(adId) >= 0 ? adId : 0;
				if (wadid != 0)
				{
					// A finished download sets display state 1, which also stops
					// markCachedIfExists from re-checking this ad.
					adDisplayState.put(wadid, 1);
					for (int i = 0; i < list.size(); i++)
					{
						AdListener listener = list.get(i);
						if (listener != null)
						{
							if (MainHandler.isMainThread())
							{
								listener.onComplete(wadid);
							}
							else
							{
								MainHandler.getInstance().post(new DownloadCompleteTask(this, listener, wadid));
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}
	/**
	 * 下载失败回调接口
	 */
	@Override
	public void onDownloadFailed(DownloadInfo info)
	{

		try
		{
			List<AdListener> list = getListeners();
			if (info != null && list != null && list.size() > 0)
			{
				int adId = adIdByUrlHash.get(info.getUrl().hashCode());
				if (adId != 0)
				{
					// A failed download records status 2, the same value progress writes.
					adStatusById.put(adId, 2);
					for (int i = 0; i < list.size(); i++)
					{
						AdListener listener = list.get(i);
						if (listener != null)
						{
							if (MainHandler.isMainThread())
							{
								listener.onFailed(adId);
							}
							else
							{
								MainHandler.getInstance().post(new DownloadFailedTask(this, listener, adId));
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 * 安装取消回调接口
	 */
	@Override
	public void onInstallCancelled(DownloadInfo info) {

	}

	/**
	 * 下载暂停回调接口
	 */
	@Override
	public void onDownloadPaused(DownloadInfo info)
	{

		try
		{
			List<AdListener> list = getListeners();
			if (info != null && list != null && list.size() > 0)
			{
				int adId = adIdByUrlHash.get(info.getUrl().hashCode());
				if (adId != 0)
				{
					// A pause records status 1, the same value markCachedIfExists uses for a
					// cached file.
					adStatusById.put(adId, 1);
					for (int i = 0; i < list.size(); i++)
					{
						AdListener listener = list.get(i);
						if (listener != null)
						{
							if (MainHandler.isMainThread())
							{
								listener.onPaused(adId);
							}
							else
							{
								MainHandler.getInstance().post(new PausedTask(this, listener, adId));
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}
	/**
	 * 安装完成回调接口
	 */
	@Override
	public void onInstallSucceeded(DownloadInfo info)
	{

		try
		{
			List<AdListener> list = getListeners();
			if (info != null && list != null && list.size() > 0)
			{
				int adId = adIdByUrlHash.get(info.getUrl().hashCode());
				if (adId != 0)
				{
					// A successful install resets the download status to 0, so getAdStatusById
					// then cannot tell it apart from an ad never downloaded.
					adStatusById.put(adId, 0);
					for (int i = 0; i < list.size(); i++)
					{
						AdListener listener = list.get(i);
						if (listener != null)
						{
							if (MainHandler.isMainThread())
							{
								listener.onInstalled(adId);
							}
							else
							{
								MainHandler.getInstance().post(new InstallSucceededTask(this, listener, adId));
							}
						}
					}
				}
			}
		}
		catch (Throwable e)
		{
		}
	}

	/**
	 *安装开始回调接口
	 */
	@Override
	public void onInstallStarted(DownloadInfo info) {

	}
}
