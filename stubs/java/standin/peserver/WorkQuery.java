/*
 * Stand-in for the workflow server (a host program that is not part of this project): a query over the
 * records of a queue, roster or event log. The records are ordered by the fields of an index (then by the
 * order they were made in), kept between the index bounds and where the filter holds, and handed out in
 * buffers, each going on after the record it is given.
 *
 * The filter language: comparisons "operand op operand" with op one of = <> != < <= > >=, joined with AND
 * and OR, negated with NOT, grouped with parentheses. An operand is a field name, a string in single quotes
 * ('' for a quote), a number, TRUE or FALSE, or ":name", which takes the next of the substitution values
 * (in the order the substitutions appear). A field that a record does not have is null, and a comparison
 * with null is false.
 */
package standin.peserver;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.function.IntPredicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import filenet.vw.api.VWException;
import filenet.vw.api.VWParticipant;
import filenet.vw.server.VWField;
import filenet.vw.server.VWWorkRecord;

class WorkQuery
{
    /** Query flags: the first (minimum) and last (maximum) index values are included. */
    static final int MIN_INCLUSIVE = 32;
    static final int MAX_INCLUSIVE = 64;

    /** The field that orders event-log records, which have no work object id. */
    static final String SEQUENCE = "F_Seq";

    private final String[] indexFields;
    private final Object[] minValues;
    private final Object[] maxValues;
    private final int flags;
    private final Node filter;

    /**
     * @param indexFields the fields of the index, or null for none (then the bounds are not used)
     * @param filter the filter, or null or "" for none
     */
    WorkQuery(String[] indexFields, Object[] minValues, Object[] maxValues, int flags, String filter,
        Object[] substitutionValues)
    {
        this.indexFields = indexFields == null ? new String[0] : indexFields;
        this.minValues = indexFields == null ? null : minValues;
        this.maxValues = indexFields == null ? null : maxValues;
        this.flags = flags;
        this.filter = filter == null || filter.trim().isEmpty() ? null : new Parser(filter, substitutionValues).parse();
    }

    /** @return the records that the query selects, in order */
    List<VWWorkRecord> select(List<VWWorkRecord> records)
    {
        List<VWWorkRecord> result = new ArrayList<VWWorkRecord>();
        for (VWWorkRecord r : records) {
            int min = minValues == null || minValues.length == 0 ? 1 : compareTo(r, minValues);
            int max = maxValues == null || maxValues.length == 0 ? -1 : compareTo(r, maxValues);
            if ((min > 0 || min == 0 && (flags & MIN_INCLUSIVE) != 0) && (max < 0 || max == 0 && (flags & MAX_INCLUSIVE) != 0)
                && (filter == null || filter.holds(r)))
                result.add(r);
        }
        Collections.sort(result, order());
        return result;
    }

    /** @return the selected records after the given one (all of them for null), in order */
    List<VWWorkRecord> after(List<VWWorkRecord> selected, VWWorkRecord start)
    {
        List<VWWorkRecord> rest = new ArrayList<VWWorkRecord>();
        for (VWWorkRecord r : selected)
            if (start == null || order().compare(r, start) > 0)
                rest.add(r);
        return rest;
    }

    /** Records in index order, then in the order they were made (work object id or event sequence). */
    private Comparator<VWWorkRecord> order()
    {
        return (a, b) -> {
            for (String f : indexFields) {
                int c = compare(value(a, f), value(b, f));
                if (c != 0)
                    return c;
            }
            return Double.compare(position(a), position(b));
        };
    }

    private static double position(VWWorkRecord r)
    {
        if (r.getWorkObjectId() != null)
            return r.getWorkObjectId().getUniqueID();
        Object seq = value(r, SEQUENCE);
        return seq instanceof Number ? ((Number) seq).doubleValue() : 0;
    }

    /** Compares the record's index values with the first values of a bound. */
    private int compareTo(VWWorkRecord r, Object[] bound)
    {
        for (int i = 0; i < bound.length && i < indexFields.length; i++) {
            int c = compare(value(r, indexFields[i]), bound[i]);
            if (c != 0)
                return c;
        }
        return 0;
    }

    static Object value(VWWorkRecord r, String name)
    {
        VWField[] fields = r.getFields();
        for (int i = 0; fields != null && i < fields.length; i++)
            if (fields[i].getName().equals(name))
                return fields[i].getValue();
        return null;
    }

    /**
     * Compares two values: numbers and times by value, true after false, anything else (work object numbers,
     * participants by name) as text. Null comes first.
     */
    static int compare(Object a, Object b)
    {
        a = plain(a);
        b = plain(b);
        if (a == null || b == null)
            return a == null ? (b == null ? 0 : -1) : 1;
        if (a instanceof Double && b instanceof String || a instanceof String && b instanceof Double) {
            try {
                return Double.compare(Double.parseDouble(a.toString()), Double.parseDouble(b.toString()));
            } catch (NumberFormatException e) {
                return a.toString().compareTo(b.toString());
            }
        }
        if (a instanceof Double && b instanceof Double)
            return Double.compare((Double) a, (Double) b);
        if (a instanceof Boolean && b instanceof Boolean)
            return Boolean.compare((Boolean) a, (Boolean) b);
        return a.toString().compareTo(b.toString());
    }

    private static Object plain(Object v)
    {
        if (v instanceof Number)
            return Double.valueOf(((Number) v).doubleValue());
        if (v instanceof Date)
            return Double.valueOf(((Date) v).getTime());
        if (v instanceof VWParticipant)
            return ((VWParticipant) v).getParticipantName();
        if (v == null || v instanceof Boolean)
            return v;
        return v.toString();
    }

    /** A part of a parsed filter. */
    private interface Node
    {
        boolean holds(VWWorkRecord r);
    }

    /** An operand of a comparison: a field of the record or a value. */
    private interface Operand
    {
        Object of(VWWorkRecord r);
    }

    /** Reads a filter by recursive descent: or := and {OR and}; and := not {AND not}; not := NOT not | ( or ) | comparison. */
    private static final class Parser
    {
        private static final Pattern TOKEN = Pattern.compile(
            "\\s*(?:(<>|!=|<=|>=|=|<|>|\\(|\\))|('(?:[^']|'')*')|(-?\\d+(?:\\.\\d+)?)|(:\\w+)|([\\w*~]+))");

        private final List<String> tokens = new ArrayList<String>();
        private final Object[] substitutions;
        private int pos = 0;
        private int nextSubstitution = 0;

        Parser(String filter, Object[] substitutions)
        {
            this.substitutions = substitutions == null ? new Object[0] : substitutions;
            Matcher m = TOKEN.matcher(filter);
            int end = 0;
            while (end < filter.length() && m.find(end) && m.start() == end) {
                tokens.add(m.group().trim());
                end = m.end();
            }
            if (!filter.substring(end).trim().isEmpty())
                throw bad(filter);
        }

        Node parse()
        {
            Node n = or();
            if (pos < tokens.size())
                throw bad(tokens.get(pos));
            return n;
        }

        private Node or()
        {
            Node left = and();
            while (accept("OR")) {
                Node a = left, b = and();
                left = r -> a.holds(r) || b.holds(r);
            }
            return left;
        }

        private Node and()
        {
            Node left = not();
            while (accept("AND")) {
                Node a = left, b = not();
                left = r -> a.holds(r) && b.holds(r);
            }
            return left;
        }

        private Node not()
        {
            if (accept("NOT")) {
                Node n = not();
                return r -> !n.holds(r);
            }
            if (accept("(")) {
                Node n = or();
                if (!accept(")"))
                    throw bad("(");
                return n;
            }
            Operand left = operand();
            String op = next();
            Operand right = operand();
            switch (op) {
                case "=": return r -> test(left, right, r, c -> c == 0);
                case "<>": case "!=": return r -> test(left, right, r, c -> c != 0);
                case "<": return r -> test(left, right, r, c -> c < 0);
                case "<=": return r -> test(left, right, r, c -> c <= 0);
                case ">": return r -> test(left, right, r, c -> c > 0);
                case ">=": return r -> test(left, right, r, c -> c >= 0);
                default: throw bad(op);
            }
        }

        private static boolean test(Operand left, Operand right, VWWorkRecord r, IntPredicate p)
        {
            Object a = left.of(r), b = right.of(r);
            return a != null && b != null && p.test(compare(a, b));
        }

        private Operand operand()
        {
            String t = next();
            if (t.startsWith("'")) {
                String s = t.substring(1, t.length() - 1).replace("''", "'");
                return r -> s;
            }
            if (t.startsWith(":")) {
                if (nextSubstitution >= substitutions.length)
                    throw new VWException("standin.filterSubstitution", "The filter has no value for {0}.", t);
                Object v = substitutions[nextSubstitution++];
                return r -> v;
            }
            if (t.matches("-?\\d+(\\.\\d+)?")) {
                Double d = Double.valueOf(t);
                return r -> d;
            }
            if (t.equalsIgnoreCase("TRUE") || t.equalsIgnoreCase("FALSE")) {
                Boolean b = Boolean.valueOf(t);
                return r -> b;
            }
            if (!t.matches("[\\w*~]+"))
                throw bad(t);
            return r -> value(r, t);
        }

        private boolean accept(String word)
        {
            if (pos < tokens.size() && tokens.get(pos).equalsIgnoreCase(word)) {
                pos++;
                return true;
            }
            return false;
        }

        private String next()
        {
            if (pos >= tokens.size())
                throw new VWException("standin.filterEnd", "The filter ends too early.");
            return tokens.get(pos++);
        }

        private static VWException bad(String at)
        {
            return new VWException("standin.filterSyntax", "The filter cannot be read at \"{0}\".", at);
        }
    }
}
