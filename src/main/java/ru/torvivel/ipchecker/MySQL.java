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

    private Statement statement() throws SQLException {
        if (connection == null) {
            connection = DriverManager.getConnection(url, username, password);
        }
        return connection.createStatement();
    }

    public void createTable(String query) throws SQLException {
        insert(query);
    }

    public void insert(String query) throws SQLException {
        try (Statement statement = statement()) {
            statement.executeUpdate(query);
        }
    }

    public List<Object[]> select(String query) throws SQLException {
        List<Object[]> rows = new ArrayList<>();
        try (Statement statement = statement(); ResultSet rs = statement.executeQuery(query)) {
            int columns = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] row = new Object[columns];
                for (int i = 0; i < columns; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                rows.add(row);
            }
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
