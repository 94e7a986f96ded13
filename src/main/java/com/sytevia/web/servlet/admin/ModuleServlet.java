/*
 * Manages module records under /admin/module through ModuleService. add and doEdit bind the
 * request parameters onto a Module with CommonUtils.toBean, save it and redirect, and list shows
 * one page of ten. edit and delete take the record id from the id parameter, and a missing or
 * non-numeric value makes Integer.parseInt throw.
 */
package com.sytevia.web.servlet.admin;

import com.sytevia.domain.Module;
import com.sytevia.domain.PageBean;
import com.sytevia.service.ModuleService;
import com.sytevia.util.CommonUtils;
import com.sytevia.web.servlet.BaseServlet;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/admin/module")
public class ModuleServlet extends BaseServlet {

    private static final long serialVersionUID = -4936720347248419867L;

    private ModuleService service = new ModuleService();

    public String add(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 封装表单到Module
         */
        Module module = CommonUtils.toBean(request.getParameterMap(), Module.class);
        service.add(module);
        return "R:./module?method=list";
    }


    public String list(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // The page number comes from the base servlet's getPage, and ten records per page are
        // fetched as a PageBean.
        int pageSize = 10;
        PageBean<Module> moduleList = service.findAll(this.getPage(request), pageSize);
        request.setAttribute("moduleList", moduleList);
        return "F:/WEB-INF/view/admin/listModule.jsp";
    }

    public String edit(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Module module = service.load(Integer.parseInt(request.getParameter("id")));
        request.setAttribute("module", module);
        return "F:/WEB-INF/view/admin/editModule.jsp";
    }

    public String doEdit(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 封装表单到Module
         */
        Module module = CommonUtils.toBean(request.getParameterMap(), Module.class);
        service.edit(module);
        // Redirects back to the edit page using the id taken from the bound form, so the id field
        // must be submitted for the page to reload the saved record.
        return "R:./module?method=edit&id=" + module.getId();
    }

    public String delete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int moduleId = Integer.parseInt(request.getParameter("id"));
        service.delete(moduleId);
        return "R:./module?method=list";
    }

}
