/*
 * Builds the web-service addresses the app calls as public static strings, each made by appending
 * a service path and method name to one base address. All of them are computed once, when the
 * class is first loaded, from the base address that MyApplication holds at that moment.
 */
package com.evmerel.zhhq.Gwnz.utils;

import com.evmerel.zhhq.MyApplication.MyApplication;

public class UrlUtils {

        /**
         * This must stay the first field. Static initializers run in textual order, so any field
         * placed above it would read it while still null and get the prefix "null". Reassigning it
         * later does not rebuild the other fields.
         */
        public static String MAIN_URL = MyApplication.mBaseUrlShort;
	
	/**
	 * The workFlow entries below all address methods of the same workFlow.asmx service and differ
	 * only in the method name after the final slash.
	 */
	public static String GET_DAIQIANFA_LIST = MAIN_URL+"workFlow/workFlow.asmx/getWorkFlowDO_new";//获取待签发列表
	public static String GET_WEIJIESHU_LIST = MAIN_URL+"workFlow/workFlow.asmx/getWorkFlowMy";//获取未结束列表
        public static String GET_YIJIESHU_LIST = MAIN_URL+"workFlow/workFlow.asmx/getWorkFlowMyOver_new";//获取已结束列表
	public static String GET_WOFAQI_LIST = MAIN_URL+"workFlow/workFlow.asmx/getWorkFlowMyPost_new";//获取我发起列表
	public static String GET_WOCANYU_LIST = MAIN_URL+"workFlow/workFlow.asmx/getmygw";//获取我参与列表
	public static String GET_INFOR_LIST = MAIN_URL+"workFlow/workFlow.asmx/workFlow_slipInfo_List";//获取签发单信息
	public static String GET_INFOR_CHULI_LIST = MAIN_URL+"workFlow/workFlow.asmx/workFlow_slipProcess_List";//获取签发之后的列表
	public static String SET_YIYUE = MAIN_URL+"workFlow/workFlow.asmx/setReadRun";//已阅接口
	public static String SET_ZANHUAN = MAIN_URL+"workFlow/workFlow.asmx/setzhcl";//暂缓接口
	public static String SET_DAFU = MAIN_URL+"workFlow/workFlow.asmx/workReplyRun";//打复按钮
	public static String GET_CYY = MAIN_URL+"workFlow/workFlow.asmx/getRecContent";//传阅人弹出
	public static String FUJIAN_LIST_NEW = MAIN_URL+"workFlow/workFlow.asmx/getfiles";//附件list新接口
	public static String FUJIAN_ALREADY_READ = MAIN_URL+"workFlow/workFlow.asmx/setLookRun";//附件新接口设置已阅
	public static String GET_DF_LIST = MAIN_URL+"workFlow/workFlow.asmx/getdflist";//批阅底复接口，发稿单位，领导签发
	public static String GET_BU_XIAO = MAIN_URL+"workFlow/workFlow.asmx/getdepart";//处室部门

	public static String SET_GWLZ = MAIN_URL+"workFlow/workFlow.asmx/workFlowRun";//公文流转总流程

	public static String GET_ALL = MAIN_URL+"workFlow/workFlow.asmx/getallgw_new";
        public static String GET_ALL_NEW1 = MAIN_URL+"workFlow/workFlow.asmx/getallgw_new1";//获取全部列表new1
        public static String IS_SHOW_ALL_GW = MAIN_URL+"workFlow/workFlow.asmx/ifShowallInfo";//是否管理员能看全部公文

	public static String GET_NY_LZ = MAIN_URL+"workFlow/workFlow.asmx/getmyfsgw_new";//流转拟阅接口

	public static String GET_LDPS = MAIN_URL+"workFlow/workFlow.asmx/workFlow_ldps_List";//领导批阅列表

	public static String GET_CGX_LIST = MAIN_URL+"workFlow/workFlow.asmx/getDraftList_new";//获取草稿箱列表

	public static String GET_GW_DX_LIST = MAIN_URL+"workFlow/workFlow.asmx/getsendinfo";//获取公文第三列表


	/**
	 * From here on the entries use the webservice folder instead of workFlow. UP_IMAGE names an
	 * .aspx page rather than an .asmx method.
	 */
	public static String FUJIAN_LIST = MAIN_URL+"webservice/file.asmx/getImageSetForEntity";//附件列表接口
	public static String UP_IMAGE = MAIN_URL+"webservice/upload.aspx";//附件上传接口

	/**
	 * These three lookup addresses come from two different services, pubService.asmx and txl.asmx.
	 */
	public static String GET_BU_MAIN = MAIN_URL+"webservice/pubService.asmx/getDictList";
	public static String GET_BU_MAIN_DOWN = MAIN_URL+"webservice/txl.asmx/txlGroupList";
	public static String GET_BU_MAIN_DOWN_CHILE = MAIN_URL+"webservice/txl.asmx/txlList";


}
