/*
 * Configures a demo JFinal web application that routes /user to a controller built on
 * ExtController and can run itself on an embedded Undertow server at port 8080. The save action
 * fills a model that has no database table from request fields prefixed with user, rejects it when
 * name or age is missing, stamps a creation time and prints it. The upload action stores one file
 * under a temporary directory and prints its path.
 */
package com.jalrinor.example;

import com.jalrinor.jfinal.ExtController;
import com.jalrinor.tool.DateTool;
import com.jfinal.config.*;
import com.jfinal.plugin.activerecord.Model;
import com.jfinal.server.undertow.UndertowServer;
import com.jfinal.template.Engine;

/**
 * 示例：控制器继承ExtController的JFinal应用
 */
public class DemoConfig extends JFinalConfig {
	/** 上传文件的保存目录 */
	public static final String UPLOAD_DIR = System.getProperty("java.io.tmpdir") + "/jalrinor-upload";

	/** 用户，不对应数据表 */
	public static class User extends Model<User> {
	}

	public static class UserController extends ExtController {
		/** 保存用户 */
		public void save() {
			User user = new User();
			this.makeModel("user", user);
			// Either value being null ends the request with the error reply, including an age that
			// could not be read as a number.
			if (user.getStr("name") == null || user.getInt("age") == null) {
				this.renderDwzErr("姓名或年龄不正确");
				return;
			}
			user.set("created", DateTool.getNowTime());
			System.out.println(user);
			this.renderDwzSucAndClose();
		}

		/** 上传文件 */
		public void upload() {
			String name = this.getFileRename(UPLOAD_DIR, "file", 1024 * 1024);
			if (name == null) {
				this.renderDwzErr("没有上传文件");
				return;
			}
			System.out.println(UPLOAD_DIR + "/" + name);
			this.renderDwzSucAndFresh();
		}
	}

	public void configConstant(Constants me) {
		// getFileRename的目录是磁盘地址
		me.setBaseUploadPath("/");
	}

	public void configRoute(Routes me) {
		me.add("/user", UserController.class);
	}

	public void configEngine(Engine me) {
	}

	public void configPlugin(Plugins me) {
	}

	public void configInterceptor(Interceptors me) {
	}

	public void configHandler(Handlers me) {
	}

	public static void main(String[] args) {
		UndertowServer.start(DemoConfig.class, 8080, false);
	}
}
