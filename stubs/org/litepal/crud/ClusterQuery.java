/* Stand-in for LitePal 1.x (not served): a query built up by where/order/limit/offset and run by find. */
package org.litepal.crud;

import java.util.Arrays;
import java.util.List;

public class ClusterQuery {
    String[] conditions;
    String order;
    String limit;
    String offset;

    public ClusterQuery where(String... conditions) {
        this.conditions = conditions;
        return this;
    }

    public ClusterQuery order(String column) {
        order = column;
        return this;
    }

    public ClusterQuery limit(int value) {
        limit = String.valueOf(value);
        return this;
    }

    public ClusterQuery offset(int value) {
        offset = String.valueOf(value);
        return this;
    }

    public <T> List<T> find(Class<T> modelClass) {
        String where = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = where == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        String limits = limit == null ? null : offset == null ? limit : offset + "," + limit;
        return DataSupport.query(modelClass, where, args, order, limits);
    }
}
