-- User database (user.db), attached by the recipe DAO as user_db.
CREATE TABLE user_favourite_recipes (recipeid INTEGER PRIMARY KEY);
