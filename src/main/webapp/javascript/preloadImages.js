// Rollover pictures: loadImages(prefix) loads images/<prefix>.gif and images/<prefix>_on.gif as
// set number n (0 for the first call); over(n, j) and out(n, j) swap the picture named <prefix>j.
var imageSets = [];

function loadImages(prefix) {
  var off = new Image();
  var on = new Image();
  off.src = "images/" + prefix + ".gif";
  on.src = "images/" + prefix + "_on.gif";
  imageSets.push({prefix: prefix, off: off, on: on});
}

function swapImage(n, j, picture) {
  var image = document.images[imageSets[n].prefix + j];
  if (image) {
    image.src = picture.src;
  }
}

function over(n, j) {
  swapImage(n, j, imageSets[n].on);
}

function out(n, j) {
  swapImage(n, j, imageSets[n].off);
}
