/*
 * Tests the values an Entity20Table derives from the decorated example schema. These cover bean
 * and class names, finders, relation signatures, the extends chain, read-only state, view types,
 * and settings that survive a new reading. setUp clears stored preferences and then decorates a
 * fresh reading. Each test therefore starts from defaults with package "com.example".
 */
package solnorex.plugins.entitybean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import org.junit.Before;
import org.junit.Test;

public class Entity20TableTest
{
    private Entity20Plugin _plugin;

    private Entity20Table  _persons;

    private Entity20Table  _employees;

    @Before
    public void setUp() throws Exception
    {
        // Settings live in preferences that outlive a test; without this a role turned off in one
        // test would still be off in the next.
        ExampleSchema.clearPreferences();
        _plugin = ExampleSchema.decorate();
        _persons = table("PERSONS");
        _employees = table("EMPLOYEES");
    }

    @Test
    public void namesThroughThePlugin()
    {
        assertEquals("Person", _persons.getBeanName());
        assertEquals("com.example.PersonLocal", _persons.getLocalClassName());
        assertEquals("com.example.PersonLocalHome", _persons.getLocalHomeClassName());
        // With no prefix the local JNDI name is the package with dots turned to slashes, plus the
        // home interface name. After the prefix "ejb" it becomes "ejb/PersonLocalHome".
        assertEquals("com/example/PersonLocalHome", _persons.getLocalJNDIName());
        _plugin.setJNDIPrefix("ejb");
        assertEquals("ejb/PersonLocalHome", _persons.getLocalJNDIName());

        // For PERSONS these are FIRST_NAME and LAST_NAME: ID is the primary key and EMAIL may be
        // null. The finder joins their bean names and numbers the parameters ?1, ?2 in the same
        // order.
        final Collection names = new ArrayList(_persons.getMandatoryBasicColumns());
        assertEquals("findByFirstNameLastName", _persons.getFinderNameFor(names));
        assertEquals("String firstName, String lastName", _persons.getFinderSignatureFor(names));
        assertEquals("SELECT DISTINCT OBJECT(o) FROM Person o WHERE o.firstName = ?1 AND o.lastName = ?2 ",
                _persons.getFinderQueryFor(names));
    }

    @Test
    public void relationSignaturesSkipDisabledRolesAndTheExtendedTable()
    {
        final Collection roles = _persons.getRelationshipRoles();
        assertEquals("com.example.EmployeeLocal employees, com.example.OrderLocal orders, "
                + "com.example.PassportLocal passports", _persons.getRelationSignature(roles));
        // A disabled role drops out of every signature built from the same role list.
        _persons.setRoleEnabled(ExampleSchema.role(_persons, "PASSPORTS"), false);
        assertEquals("com.example.EmployeeLocal employees, com.example.OrderLocal orders",
                _persons.getRelationSignature(roles));
        assertEquals("employees, orders", _persons.getRelationSignatureWithoutType(roles));
        assertEquals("EmployeeLocal employees, OrderLocal orders",
                _persons.getRelationSignatureWithoutPackage(roles));

        final Collection parent = _employees.getRelationshipRoles();
        // Once EMPLOYEES extends PERSONS, the plain signature still names the parent. The
        // WithoutExtendsBeans variants leave the parent out.
        _employees.setExtentTableName("PERSONS");
        assertEquals("com.example.PersonLocal persons", _employees.getRelationSignature(parent));
        assertEquals("", _employees.getRelationSignatureWithoutExtendsBeans(parent));
        assertEquals("", _employees.getRelationSignatureWithoutTypeWithoutExtendsBeans(parent));
        // Only the extending side drops its role. PERSONS keeps EMPLOYEES here, and PASSPORTS
        // stays out because it was disabled above.
        assertEquals("com.example.EmployeeLocal employees, com.example.OrderLocal orders",
                _persons.getRelationSignatureWithoutExtendsBeans(roles));
    }

    @Test
    public void constructorsFollowTheExtendsChain()
    {
        assertNull(_employees.getExtentTable());
        // Before extending, only SALARY goes into the constructor.
        assertEquals("int salary", _employees.getConstructorVO());
        _employees.setExtentTableName("PERSONS");
        assertSame(_persons, _employees.getExtentTable());
        // The parent's fields come first, then the table's own. getSuperConstructorVO passes only
        // the parent's names, and a table without a parent gets "".
        assertEquals("int id, String firstName, String lastName, String email, int salary",
                _employees.getConstructorVO());
        assertEquals("id, firstName, lastName, email", _employees.getSuperConstructorVO());
        assertEquals("", _persons.getSuperConstructorVO());
        // PERSONS reports EMPLOYEES as the one table extending it.
        assertEquals(Arrays.asList(new Object[] {_employees}),
                _persons.getExtendsBy(_persons.getRelationshipRoles(), _plugin));
    }

    @Test
    public void readOnlyWhenEveryColumnIsInThePrimaryKey()
    {
        // Only TAGS comes out read-only; PERSONS and EMPLOYEES have non-key columns.
        assertTrue(table("TAGS").isReadOnly());
        assertFalse(_persons.isReadOnly());
        assertFalse(_employees.isReadOnly());
    }

    @Test
    public void viewTypeAndResultTypeMappingFollowTheLocalAndRemoteFlags()
    {
        // By default remote is on and local is off. Both on gives "both" with mapping "none", only
        // local gives "local"/"Local", and neither gives "" and "undefined".
        assertEquals("remote", _persons.getBeanViewType());
        assertEquals("Remote", _persons.getResultTypeMapping());
        _persons.setLocal(true);
        assertEquals("both", _persons.getBeanViewType());
        assertEquals("none", _persons.getResultTypeMapping());
        // Remote is switched through the flag object getRemote returns, not through a setter.
        _persons.getRemote().setValue(false);
        assertEquals("local", _persons.getBeanViewType());
        assertEquals("Local", _persons.getResultTypeMapping());
        _persons.setLocal(false);
        assertEquals("", _persons.getBeanViewType());
        assertEquals("undefined", _persons.getResultTypeMapping());
    }

    @Test
    public void settingsAreStillThereWhenTheSchemaIsReadAgain() throws Exception
    {
        _persons.setRoleEnabled(ExampleSchema.role(_persons, "EMPLOYEES"), false);
        _employees.setExtentTableName("PERSONS");
        _employees.setIntegriteTable("salary");
        _employees.setHasSequence(true);
        _persons.getAbstract().setValue(true);

        // A new decorate reads the schema again into new table objects, so every value below must
        // come back from preferences.
        _plugin = ExampleSchema.decorate();
        final Entity20Table persons = table("PERSONS");
        final Entity20Table employees = table("EMPLOYEES");
        assertFalse(ExampleSchema.role(persons, "EMPLOYEES").isEnabled());
        assertTrue(ExampleSchema.role(persons, "ORDERS").isEnabled());
        assertEquals("PERSONS", employees.getExtentTableName());
        assertSame(persons, employees.getExtentTable());
        assertEquals("salary", employees.getIntegriteTable());
        assertTrue(employees.hasSequence());
        // Settings are kept per table: setting sequence on EMPLOYEES leaves PERSONS without one.
        assertFalse(persons.hasSequence());
        assertTrue(persons.isAbstract());
        assertFalse(employees.isAbstract());
    }

    private Entity20Table table(String name)
    {
        return (Entity20Table) ExampleSchema.find(_plugin.getTables(), name);
    }
}
