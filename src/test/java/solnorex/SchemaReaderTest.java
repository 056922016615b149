/*
 * Reads the example schema and checks what SchemaReader produced by turning tables, columns and
 * roles into bracketed strings. Tables come sorted by name, and each column shows its name, type
 * number and flags. Each role shows its target and multiplicity. The last checks look at the
 * Relation object shared by both roles of the PERSONS–EMPLOYEES link.
 */
package solnorex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Collection;
import java.util.Iterator;

import org.junit.Test;

import solnorex.plugins.entitybean.ExampleSchema;

public class SchemaReaderTest
{
    @Test
    public void readsTablesColumnsKeysAndRelations() throws Exception
    {
        final Collection tables = ExampleSchema.read();
        final Table persons = ExampleSchema.find(tables, "PERSONS");
        final Table employees = ExampleSchema.find(tables, "EMPLOYEES");
        final Table orders = ExampleSchema.find(tables, "ORDERS");

        assertEquals("[EMPLOYEES, ORDERS, PASSPORTS, PERSONS, TAGS]", names(tables));
        assertEquals("[ID 4 notnull pk, FIRST_NAME 12 notnull, LAST_NAME 12 notnull, EMAIL 12]",
                describeColumns(persons));
        // ID here is both the primary key and a foreign key.
        assertEquals("[ID 4 notnull pk fk, SALARY 4 notnull]", describeColumns(employees));
        assertEquals("[ID 4 notnull pk, PERSON_ID 4 notnull fk, NOTE 12]", describeColumns(orders));

        // The primary key and a unique key make one-to-one relations, a plain foreign key one-to-many.
        assertEquals("[EMPLOYEES one, ORDERS many, PASSPORTS one]", describeRoles(persons));
        assertEquals("[PERSONS one]", describeRoles(employees));
        assertEquals("[PERSONS one]", describeRoles(orders));
        // A table in no relation gets an empty role list rather than failing.
        assertEquals("[]", describeRoles(ExampleSchema.find(tables, "TAGS")));

        // EMPLOYEES, the side whose key points at PERSONS, is the left table of this relation.
        final Relation relation = ExampleSchema.role(persons, "EMPLOYEES").getRelation();
        assertSame(employees, relation.getLeftTable());
        assertSame(persons, relation.getRightTable());
        assertSame(employees, relation.getLeftRole().getOrigin());
        assertSame(persons, relation.getRightRole().getOrigin());
        // The role back from EMPLOYEES returns the very same Relation object, not an equal copy.
        assertSame(relation, ExampleSchema.role(employees, "PERSONS").getRelation());
    }

    private static String names(Collection tables)
    {
        final StringBuffer buff = new StringBuffer("[");
        for (Iterator it = tables.iterator(); it.hasNext();)
        {
            // The buffer holds only "[" before the first name, so a length of 1 means no separator
            // is needed yet.
            buff.append(buff.length() == 1 ? "" : ", ").append(((Table) it.next()).getName());
        }
        return buff.append("]").toString();
    }

    private static String describeColumns(Table table)
    {
        final StringBuffer buff = new StringBuffer("[");
        for (Iterator it = table.getColumns().iterator(); it.hasNext();)
        {
            final Column column = (Column) it.next();
            buff.append(buff.length() == 1 ? "" : ", ").append(column.getName()).append(" ")
                    .append(column.getType()).append(column.isNotNull() ? " notnull" : "")
                    .append(column.isPrimaryKey() ? " pk" : "").append(column.isForeignKey() ? " fk" : "");
        }
        return buff.append("]").toString();
    }

    private static String describeRoles(Table table)
    {
        final StringBuffer buff = new StringBuffer("[");
        for (Iterator it = table.getRelationshipRoles().iterator(); it.hasNext();)
        {
            final RelationshipRole role = (RelationshipRole) it.next();
            // Every role listed on a table must start at that table.
            assertSame(table, role.getOrigin());
            buff.append(buff.length() == 1 ? "" : ", ").append(role.getName())
                    .append(role.isTargetMany() ? " many" : " one");
        }
        return buff.append("]").toString();
    }
}
