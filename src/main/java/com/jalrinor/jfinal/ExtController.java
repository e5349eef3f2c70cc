/*
 * Base controller with helpers for DWZ-style JSON replies, for copying prefixed request parameters
 * onto an ActiveRecord Model, and for saving an upload under a unique numeric name. DWZ replies
 * carry statusCode 200 for success and 300 for error. The static lastTime counter is shared by
 * every instance, so upload names stay unique across requests in one JVM.
 */
package com.jalrinor.jfinal;

import com.jfinal.core.Controller;
import com.jfinal.kit.JsonKit;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.upload.UploadFile;

import java.io.File;
import java.util.Enumeration;
import java.util.concurrent.atomic.AtomicLong;

public class ExtController extends Controller {

	/** 上次上传的时间戳，同一毫秒的上传也不重名 */
	private static final AtomicLong lastTime = new AtomicLong();
	
	/**
	 * 返回DWZ成功，并关闭当前tab页
	 */
	public void renderDwzSucAndClose() {
		// navTabId goes through JsonKit, so it is emitted as a quoted JSON string, and an absent
		// parameter becomes "".
		this.renderText("{\"statusCode\":\"200\",\"message\":\"操作成功\",\"navTabId\":"+JsonKit.toJson(this.getPara("navTabId", ""))+"," +
			"\"callbackType\":\"closeCurrent\"}");
	}
	
	/**
	 * 返回DWZ成功，并刷新当前tab页
	 */
	public void renderDwzSucAndFresh() {
		this.renderText("{\"statusCode\":\"200\",\"message\":\"操作成功\",\"navTabId\":"+JsonKit.toJson(this.getPara("navTabId", ""))+"}");
	}
	
	/**
	 * 返回DWZ成功，不做任何动作
	 */
	public void renderDwzSuc() {
		this.renderText("{\"statusCode\":\"200\",\"message\":\"操作成功\"}");
	}
	
	/**
	 * 返回DWZ操作失败，并且显示错误信息
	 * @param msg 错误信息
	 */
	public void renderDwzErr(String msg){
		this.renderText("{\"statusCode\":\"300\",\"message\":\""+msg+"\"}");
	}
	
	/**
	 * 组装model
	 * @param modelName 参数名前缀
	 * @param model
	 */
	public void makeModel(String modelName,Model model){
		// 利用参数构建相应的Model对象，用于更新
		String name = "";
		Enumeration<String> pars = this.getParaNames();
		while (pars.hasMoreElements()) {
			name = pars.nextElement();
			// A match at index 0 means the name starts with the prefix plus a dot: prefix "user"
			// matches "user.age" but not "username".
			if (name.indexOf(modelName + ".") == 0) {
				// A "_I" suffix marks an integer: "user.age_I"="30" sets attribute "age" to 30.
				// Values that fail to parse are skipped. Other names set their raw string value.
				if (name.endsWith("_I")) {
					try {
						model.set(name.substring(modelName.length() + 1, name
								.length() - 2), Integer.parseInt(this.getPara(name)));
					} catch (Exception e) {
						// 无法转换为整数的参数直接忽略
					}
				} else
					model.set(name.substring(modelName.length() + 1), this.getPara(name));
			}
		}
	}
	
	/**
	 * 上传同时，将名字重命名
	 * @param filedir 磁盘地址
	 * @param fieldName 输入域的名字
	 * @param size 上传文件的最大大小
	 * @return 重命名后的文件名，未上传文件时返回null
	 */
	public String getFileRename(String filedir,String fieldName,int size){
		UploadFile file = this.getFile(fieldName, filedir,size);
		if (file != null) {
			int dotIndex = file.getFileName().lastIndexOf(".");
			// The suffix keeps the dot ("a.tar.gz" gives ".gz"). A name with no dot gets no
			// suffix.
			String sufName = dotIndex < 0 ? "" : file.getFileName().substring(dotIndex);
			// Each call takes a value strictly above the last one issued, so two uploads in
			// millisecond 1000 get 1000 and 1001.
			String imgName = File.separator + lastTime.updateAndGet(t -> Math.max(t + 1, System.currentTimeMillis()))+ sufName;
			File dest = new File(filedir + imgName);
			file.getFile().renameTo(dest);
			// Returns the bare file name without the separator, e.g. "1001.png".
			return imgName.replace(File.separator, "");
		}
		return null;
	}
}
