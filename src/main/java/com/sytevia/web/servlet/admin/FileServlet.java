/*
 * Maps /admin/file onto the base servlet but declares no handler methods of its own.
 */
package com.sytevia.web.servlet.admin;

import com.sytevia.web.servlet.BaseServlet;

import javax.servlet.annotation.WebServlet;

@WebServlet(urlPatterns = "/admin/file")
public class FileServlet extends BaseServlet {

    private static final long serialVersionUID = -3049006316487586924L;

}
