package com.welvebex.common.db;

import com.welvebex.common.util.xml.XMLOperation;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;

/**
 * This class is used to get the connection
 * from the config file "Connection.xml".
 */
public class ThemisConnectionFactory {
    private static Document root;
    private static final String connfile = "conf/Connection.xml";

    /**
     * The getConnection method.
     * Retrieves the connection element with the specified name property.
     * 
     * @param name the connection name
     * @return the connection, or null if no connection with that name is configured
     * @throws FileNotFoundException
     * @throws DocumentException
     * @throws SQLException
     * @throws ClassNotFoundException
     */
    public static Connection getConnection(String name)
            throws FileNotFoundException, DocumentException,
            ClassNotFoundException, SQLException {
        if (root == null) {
            InputStream file = new FileInputStream(connfile);
            if (file == null) {
                throw new FileNotFoundException(connfile + " not in CLASSPATH");
            }
            try {
                root = XMLOperation.readXML(file);
            } catch (Exception e) {
                // fall back to readxmlen when the plain read fails
            	try {
					root = XMLOperation.readxmlen(connfile);
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new DocumentException(connfile + " cannot be read: " + e.getMessage(), e1);
				}               
            }
        }
        String pattern = "/connections/connection[@name='" + name + "']";
        Node connNode = root.selectSingleNode(pattern);
        if (connNode != null) {
            String username = connNode.valueOf("username");
            String password = connNode.valueOf("password");
            String dburl = connNode.valueOf("dburl");
            String driverClass = connNode.valueOf("driver");
            Class.forName(driverClass);
            System.out.println("Connecting as " + username + " at " + dburl);
            return DriverManager.getConnection(dburl, username, password);
        }
        return null;
    }

    public static void main(String[] args) {
        try {
            getConnection("themis");
        } catch (FileNotFoundException e1) {            
            e1.printStackTrace();
        } catch (DocumentException e1) {        
            e1.printStackTrace();
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }
}
