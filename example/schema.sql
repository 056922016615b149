-- The example's schema, also read by the tests.

-- A parent table with NOT NULL and nullable columns.
CREATE TABLE PERSONS (
    ID INTEGER PRIMARY KEY,
    FIRST_NAME VARCHAR(40) NOT NULL,
    LAST_NAME VARCHAR(40) NOT NULL,
    EMAIL VARCHAR(80)
);

-- One-to-one: the child's primary key is a foreign key to the parent.
CREATE TABLE EMPLOYEES (
    ID INTEGER PRIMARY KEY REFERENCES PERSONS (ID),
    SALARY INTEGER NOT NULL
);

-- One-to-one through a unique key that is not the primary key.
CREATE TABLE PASSPORTS (
    ID INTEGER PRIMARY KEY,
    PERSON_ID INTEGER UNIQUE REFERENCES PERSONS (ID),
    COUNTRY VARCHAR(40) NOT NULL
);

-- One-to-many: a person places many orders.
CREATE TABLE ORDERS (
    ID INTEGER PRIMARY KEY,
    PERSON_ID INTEGER NOT NULL REFERENCES PERSONS (ID),
    NOTE VARCHAR(200)
);

-- Every column is in the primary key.
CREATE TABLE TAGS (
    NAME VARCHAR(20) PRIMARY KEY
);
