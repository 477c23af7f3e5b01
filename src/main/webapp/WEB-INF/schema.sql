-- Schema of the Order Details screen (PostgreSQL).

CREATE TABLE contact (
  contact_id SERIAL PRIMARY KEY,
  namefirst VARCHAR(80),
  namelast VARCHAR(80)
);

-- manager_id: the user this one reports to. locale: as "en_US". timezone: as "America/New_York".
CREATE TABLE users (
  user_id SERIAL PRIMARY KEY,
  contact_id INTEGER REFERENCES contact(contact_id),
  manager_id INTEGER REFERENCES users(user_id),
  timezone VARCHAR(255),
  locale VARCHAR(20)
);

CREATE TABLE system_config (
  section VARCHAR(255) NOT NULL,
  param VARCHAR(255) NOT NULL,
  value TEXT,
  PRIMARY KEY (section, param)
);

CREATE TABLE lookup_order_type (
  code SERIAL PRIMARY KEY,
  description VARCHAR(300) NOT NULL
);

CREATE TABLE lookup_order_status (
  code SERIAL PRIMARY KEY,
  description VARCHAR(300) NOT NULL
);

CREATE TABLE lookup_payment_status (
  code SERIAL PRIMARY KEY,
  description VARCHAR(300) NOT NULL
);

CREATE TABLE product_catalog (
  product_id SERIAL PRIMARY KEY,
  product_name VARCHAR(255) NOT NULL,
  short_description TEXT,
  category_name VARCHAR(255)
);

CREATE TABLE product_option_values (
  value_id SERIAL PRIMARY KEY,
  option_id INTEGER NOT NULL,
  description VARCHAR(300)
);

CREATE TABLE order_entry (
  order_id SERIAL PRIMARY KEY,
  name VARCHAR(255),
  description TEXT,
  order_type_id INTEGER REFERENCES lookup_order_type(code),
  status_id INTEGER REFERENCES lookup_order_status(code),
  grand_total FLOAT,
  entered TIMESTAMP DEFAULT CURRENT_TIMESTAMP,
  modified TIMESTAMP DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE order_product (
  item_id SERIAL PRIMARY KEY,
  order_id INTEGER NOT NULL REFERENCES order_entry(order_id),
  product_id INTEGER NOT NULL REFERENCES product_catalog(product_id),
  quantity INTEGER DEFAULT 1,
  price_amount FLOAT,
  total_price FLOAT,
  status_id INTEGER REFERENCES lookup_order_status(code)
);

-- option_id of product_option_values names the product option that the value belongs to.
CREATE TABLE order_product_options (
  order_product_option_id SERIAL PRIMARY KEY,
  item_id INTEGER NOT NULL REFERENCES order_product(item_id),
  product_option_id INTEGER NOT NULL,
  integer_value INTEGER NOT NULL REFERENCES product_option_values(value_id),
  total_price FLOAT
);

CREATE TABLE order_payment (
  payment_id SERIAL PRIMARY KEY,
  order_id INTEGER NOT NULL REFERENCES order_entry(order_id),
  order_item_id INTEGER REFERENCES order_product(item_id),
  date_to_process TIMESTAMP,
  authorization_date TIMESTAMP,
  status_id INTEGER REFERENCES lookup_payment_status(code)
);

CREATE TABLE customer_product (
  customer_product_id SERIAL PRIMARY KEY,
  order_item_id INTEGER NOT NULL REFERENCES order_product(item_id)
);
