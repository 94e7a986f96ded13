/*
 * Administers user records under /admin/user. Each change goes first through UserService and then
 * to EngineToolkit, along with the settings map from GlobalService: add calls build, doEdit and
 * rebuild call reBuild, delete calls remove, and restart calls restart. After delete and rebuild,
 * the redirect goes back to the referring page when it is on this site. login places a chosen user
 * in the session under "user" and redirects to the site root.
 */
package com.sytevia.web.servlet.admin;

import com.sytevia.domain.Module;
import com.sytevia.domain.PageBean;
import com.sytevia.domain.Quotalimit;
import com.sytevia.domain.User;
import com.sytevia.service.GlobalService;
import com.sytevia.service.ModuleService;
import com.sytevia.service.UserService;
import com.sytevia.util.CommonUtils;
import com.sytevia.util.EngineToolkit;
import com.sytevia.web.servlet.BaseServlet;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/admin/user")
public class UserServlet extends BaseServlet {

    private static final long serialVersionUID = -1512130687447683672L;

    private UserService service = new UserService();

    private ModuleService moduleService = new ModuleService();
    /**
     * Only delete uses this field; the other handlers create a fresh GlobalService for each call.
     */
    private GlobalService global = new GlobalService();

    public String addView(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        List<Module> modules = moduleService.findAll();
        request.setAttribute("modules", modules);
        return "F:/WEB-INF/view/admin/addUser.jsp";
    }

    public String add(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 1. 封装表单数据到User对象中
         */
        User user = CommonUtils.toBean(request.getParameterMap(), User.class);
        // A duplicate name and mismatched passwords both return through addView, so the form is
        // shown again with the module list and the message or error map set.
        if (service.getByUsername(user.getUsername()) != null) {
            request.setAttribute("message", "用户名已经存在，请重新输入！");
            return addView(request, response);
        }
        Quotalimit q = new Quotalimit();
        q.setName(user.getUsername());
        // The factor 1024*1024 converts the form's quota into the byte limit, so 50 becomes
        // 52428800, and the 1024L literal makes the product long arithmetic.
        q.setBytes_in_avail(user.getWebquota() * 1024L * 1024);
        user.setQuotalimit(q);
        // toBean must leave non-null module and submodule objects on the user, and moduleid and
        // submoduleid must be numeric or Integer.valueOf throws.
        user.getModule().setId(Integer.valueOf(request.getParameter("moduleid")));
        user.getSubmodule().setId(Integer.valueOf(request.getParameter("submoduleid")));
        /*
         * 2. 判断两次密码是否一致
         */
        if (!user.getPasswd().equals(user.getPasswd2())) {
            Map<String, String> errorMap = new HashMap<String, String>();
            errorMap.put("passwd", "两次密码输入不一致！");
            request.setAttribute("error", errorMap);
            return addView(request, response);
        }
        // This local map shadows the global field for the rest of the method.
        Map<String, String> global = new GlobalService().findAll();
        /*
         * 设置用户的目录
         */
        if (user.getHomedir() == null || user.getHomedir().isEmpty()) {
            // An empty home directory defaults to the webroot setting plus the username, so
            // webroot /srv/www and user alice give /srv/www/alice.
            user.setHomedir(global.get("webroot") + "/" + user.getUsername());
        }
        /*
         * 5. 添加
         */
        service.add(user);
        // The user is reloaded after saving to get the stored record, and the plain password from
        // the form is set as its dbpasswd before build receives it.
        User savedUser = service.load(user);
        savedUser.setDbpasswd(user.getPasswd());
        EngineToolkit.build(savedUser, global);
        return "R:./user?method=list";
    }

    public String list(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int pageSize = 10;
        PageBean<User> userList = service.findAll(this.getPage(request), pageSize);
        request.setAttribute("userList", userList);
        return "F:/WEB-INF/view/admin/listUser.jsp";
    }

    public String edit(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int userId = Integer.parseInt(request.getParameter("id"));
        User user = service.load(userId);
        request.setAttribute("user", user);
        List<Module> modules = moduleService.findAll();
        request.setAttribute("modules", modules);
        return "F:/WEB-INF/view/admin/editUser.jsp";
    }

    public String doEdit(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 封装表单到User
         */
        User user = CommonUtils.toBean(request.getParameterMap(), User.class);
        service.update(user);
        // reBuild gets the record re-read with service.get after the update, not the bound form
        // object.
        EngineToolkit.reBuild(service.get(user.getId()), new GlobalService().findAll());
        return "R:./user?method=edit&id=" + user.getId();
    }

    public String delete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int userId = Integer.parseInt(request.getParameter("id"));
        // The user is loaded before the delete, so the record can still be passed to
        // EngineToolkit.remove afterwards.
        User user = service.load(userId);
        service.delete(userId);
        EngineToolkit.remove(user, global.findAll());
        return "R:" + referer(request);
    }

    public String rebuild(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int userId = Integer.parseInt(request.getParameter("id"));
        EngineToolkit.reBuild(service.get(userId), new GlobalService().findAll());
        return "R:" + referer(request);
    }

    public String restart(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int userId = Integer.parseInt(request.getParameter("id"));
        User user = service.load(userId);
        EngineToolkit.restart(user, new GlobalService().findAll());
        request.setAttribute("message", "重启成功！");
        return "F:/WEB-INF/view/admin/showMessage.jsp";
    }

    public String login(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Takes the uid parameter, not id as the other handlers do.
        int userId = Integer.parseInt(request.getParameter("uid"));
        User user = service.get(userId);
        request.getSession().setAttribute("user", user);
        return "R:/";
    }

    /**
     * 来源页，没有来源页或来源页不在本站时为用户列表
     */
    private String referer(HttpServletRequest request) {
        // The site prefix is the request URL with the URI path removed (scheme, host and port)
        // plus a slash. A Referer that starts with anything else, or no Referer at all, falls back
        // to the user list.
        String referer = request.getHeader("Referer");
        String url = request.getRequestURL().toString();
        String site = url.substring(0, url.length() - request.getRequestURI().length()) + "/";
        return referer != null && referer.startsWith(site) ? referer : "./user?method=list";
    }

}
