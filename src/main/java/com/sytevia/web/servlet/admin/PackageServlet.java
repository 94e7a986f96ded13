/*
 * Manages package records under /admin/package and follows the same add, list, edit and delete
 * flow as the module pages. A second service, ModuleService, supplies the full module list to
 * addView and edit, so both forms have module choices. Submitted forms are bound onto a Package by
 * CommonUtils.toBean and saved through PackageService.
 */
package com.sytevia.web.servlet.admin;

import com.sytevia.domain.Module;
import com.sytevia.domain.Package;
import com.sytevia.domain.PageBean;
import com.sytevia.service.ModuleService;
import com.sytevia.service.PackageService;
import com.sytevia.util.CommonUtils;
import com.sytevia.web.servlet.BaseServlet;

import java.io.IOException;
import java.util.List;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/admin/package")
public class PackageServlet extends BaseServlet {

    private static final long serialVersionUID = -4936720347248419867L;

    private PackageService service = new PackageService();
    private ModuleService moduleService = new ModuleService();

    public String addView(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Loads every module without paging, unlike list, so the form has all choices.
        List<Module> modules = moduleService.findAll();
        request.setAttribute("modules", modules);
        return "F:/WEB-INF/view/admin/addPackage.jsp";
    }

    public String add(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 封装表单到Package
         */
        Package pkg = CommonUtils.toBean(request.getParameterMap(), Package.class);
        service.add(pkg);
        return "R:./package?method=list";
    }

    public String list(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        int pageSize = 10;
        // Fetches ten packages per page, at the page number read by the base servlet's getPage.
        PageBean<Package> pkgList = service.findAll(this.getPage(request), pageSize);
        request.setAttribute("pkgList", pkgList);
        return "F:/WEB-INF/view/admin/listPackage.jsp";
    }

    public String edit(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Package pkg = service.load(Integer.parseInt(request.getParameter("id")));
        request.setAttribute("pkg", pkg);
        // The module list is set alongside the package, so the edit view has the same module
        // choices as addView.
        List<Module> modules = moduleService.findAll();
        request.setAttribute("modules", modules);
        return "F:/WEB-INF/view/admin/editPackage.jsp";
    }

    public String doEdit(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        /*
         * 封装表单到Package
         */
        Package pkg = CommonUtils.toBean(request.getParameterMap(), Package.class);
        service.edit(pkg);
        // The redirect reuses the id bound from the submitted form to reopen the edited package.
        return "R:./package?method=edit&id=" + pkg.getId();
    }

    public String delete(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // A missing or non-numeric id makes Integer.parseInt throw before anything is deleted.
        int pkgId = Integer.parseInt(request.getParameter("id"));
        service.delete(pkgId);
        return "R:./package?method=list";
    }

}
