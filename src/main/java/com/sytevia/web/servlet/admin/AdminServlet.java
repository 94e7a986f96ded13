/*
 * Handles administrator sign-in, password change and sign-out for /admin/admin, and each handler
 * returns a string of an F: or R: prefix plus a path to the base servlet. login binds the form to
 * an Admin, looks it up through AdminService and, when the password matches, stores the record in
 * the session under "admin". changePasswd reads that same session attribute, so it needs a prior
 * successful login. logout invalidates the whole session.
 */
package com.sytevia.web.servlet.admin;

import com.sytevia.domain.Admin;
import com.sytevia.service.AdminService;
import com.sytevia.util.CommonUtils;
import com.sytevia.web.servlet.BaseServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/admin/admin")
public class AdminServlet extends BaseServlet {

    private static final long serialVersionUID = -1359323712799667084L;

    private AdminService service = new AdminService();


    /**
     * An unknown account and a wrong password give different messages, and both fall through to
     * the login page with the message set as the request attribute "error".
     */
    public String login(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 1. 封装表单数据
         */
        Admin admin = CommonUtils.toBean(request.getParameterMap(), Admin.class);
        Admin dbAdmin = service.login(admin);
        String error = "";
        if (dbAdmin == null) {
            error = "帐号不存在，请重试！";
        } else {
            // The submitted plain password is hashed with CommonUtils.md5 and compared with the
            // stored value ignoring case, so stored hashes that differ only in letter case still
            // match.
            if (CommonUtils.md5(admin.getPassword()).equalsIgnoreCase(dbAdmin.getPassword())) {
                // The stored hash is cleared before the record goes into the session, so the
                // session copy holds no password.
                dbAdmin.setPassword(null);
                request.getSession().setAttribute("admin", dbAdmin);
                return "R:./index.jsp";
            } else {
                error = "帐号或密码错误，请重试！";
            }
        }
        request.setAttribute("error", error);
        return "F:/WEB-INF/view/admin/login.jsp";
    }

    public String changePasswd(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        String oldpassword = request.getParameter("oldpassword");
        String password = request.getParameter("password");
        String password1 = request.getParameter("password1");
        // Only empty strings are caught here, so all three parameters must be present: a missing
        // one gives null, and isEmpty would then throw.
        if (oldpassword.isEmpty() || password.isEmpty() || password1.isEmpty()) {
            request.setAttribute("message", "原密码或者新密码不能为空！");
        } else {
            Admin admin = (Admin) request.getSession().getAttribute("admin");
            // The old password is checked before the new pair, so a wrong old password is reported
            // even when the new and confirm fields also differ.
            if (service.getByIdAndPasswd(admin.getId(), oldpassword) == null) {
                request.setAttribute("message", "原密码不正确，请重新输入！");
            } else {
                if (!password.equals(password1)) {
                    request.setAttribute("message", "新密码和确认密码不一致，请重新输入！");
                } else {
                    service.changePasswd(admin.getId(), password);
                    request.setAttribute("message", "修改登录密码成功!");
                }
            }
        }
        return "F:/WEB-INF/view/admin/changePasswd.jsp";
    }

    public String logout(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        request.getSession().invalidate();
        return "R:./login.jsp";
    }

}
