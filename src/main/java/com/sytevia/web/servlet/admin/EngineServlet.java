/*
 * Serves the engine settings pages under /admin/engine. info hands the JVM system properties to a
 * view, and config loads the stored global settings map from GlobalService. saveConfig writes the
 * submitted values back and then redirects to the config handler, so the page reloads what was
 * saved.
 */
package com.sytevia.web.servlet.admin;

import com.sytevia.service.GlobalService;
import com.sytevia.web.servlet.BaseServlet;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/admin/engine")
public class EngineServlet extends BaseServlet {

    private static final long serialVersionUID = 7574844066695041088L;

    private GlobalService service = new GlobalService();

    public String info(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Properties properties = System.getProperties();
        request.setAttribute("property", properties);
        return "F:/WEB-INF/view/admin/systemInfo.jsp";
    }

    public String config(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        Map<String, String> global = service.findAll();
        request.setAttribute("global", global);
        return "F:/WEB-INF/view/admin/config.jsp";
    }

    public String saveConfig(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
        // Only these eight keys are copied from the request and any other parameter is dropped. A
        // key absent from the form is left out of the map rather than set to an empty value.
        String[] fields = {"mysql_host", "mysql_port", "mysql_user", "mysql_passwd", "webroot", "install_path", "cname_domain", "delete_data"};
        Map<String, String> configMap = new HashMap<String, String>();
        for (String key : request.getParameterMap().keySet()) {
            if (Arrays.asList(fields).contains(key)) {
                // getParameter yields the first value when a key is submitted more than once.
                configMap.put(key, request.getParameter(key));
            }
        }
        service.update(configMap);
        return "R:./engine?method=config";
    }


}
