/*
 * Runs parameterized SQL against one MySQL database through a single JDBC connection that is
 * opened on first use and then reused. Each query method passes through statement(), which opens
 * the connection if needed and binds the arguments in order. insert and createTable execute an
 * update, and select runs a query whose rows it copies into arrays. close releases the connection
 * only if one was opened.
 */
package ru.torvivel.ipchecker;

import java.sql.*;
import java.util.*;

public class MySQL implements AutoCloseable {

    private final String url, username, password;
    private Connection connection;

    public MySQL(String username, String password, String host, int port, String database) {
        url = "jdbc:mysql://" + host + ":" + port + "/" + database;
        this.username = username;
        this.password = password;
    }

    private PreparedStatement statement(String query, Object... params) throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(url, username, password);
        }
        PreparedStatement statement = connection.prepareStatement(query);
        for (int i = 0; i < params.length; i++) {
            // Placeholders are 1-based, so params[0] fills the first ? and params[1] the second.
            statement.setObject(i + 1, params[i]);
        }
        return statement;
    }

    public void createTable(String query) throws SQLException {
        insert(query);
    }

    public void insert(String query, Object... params) throws SQLException {
        statement(query, params).executeUpdate();
    }

    public List<Object[]> select(String query, Object... params) throws SQLException {
        List<Object[]> rows = new ArrayList<>();
        for (ResultSet rs = statement(query, params).executeQuery(); rs.next(); ) {
            // One slot per result column, filled in column order.
            Object[] row = new Object[rs.getMetaData().getColumnCount()];
            for (int i = 0; i < row.length; i++) {
                row[i] = rs.getObject(i + 1);
            }
            rows.add(row);
        }
        return rows;
    }

    @Override
    public void close() throws SQLException {
        if (connection != null) {
            connection.close();
        }
    }
}
