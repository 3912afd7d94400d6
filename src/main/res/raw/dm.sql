CREATE TABLE Node (_id VARCHAR PRIMARY KEY, title VARCHAR, body VARCHAR, fav INTEGER DEFAULT 0, term VARCHAR, tel VARCHAR, addr VARCHAR, website VARCHAR, img1 VARCHAR, img2 VARCHAR, img3 VARCHAR, img4 VARCHAR, img5 VARCHAR, img6 VARCHAR, img7 VARCHAR, img8 VARCHAR, img9 VARCHAR, img10 VARCHAR, type VARCHAR, term_feature VARCHAR, term_food VARCHAR, term_price VARCHAR, term_ftype VARCHAR, nid INTEGER, filter1 VARCHAR, filter2 VARCHAR, filter3 VARCHAR);
CREATE TABLE category (_id VARCHAR PRIMARY KEY, type VARCHAR, filter1 VARCHAR, filter2 VARCHAR, filter3 VARCHAR);
CREATE TABLE food (_id VARCHAR PRIMARY KEY, nid INTEGER, price INTEGER, title VARCHAR);
CREATE TABLE pref (id VARCHAR PRIMARY KEY, downloadImg INTEGER, latestnode INTEGER);
INSERT INTO pref (id, downloadImg, latestnode) VALUES ('1', 0, 0);
