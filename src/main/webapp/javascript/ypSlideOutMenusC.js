// Pop-up menus: the container "<id>Container" of each menu stays hidden until
// ypSlideOutMenu.displayMenu(id) shows it beside the last click; a click outside hides it again.
document.write('<style type="text/css">.menu { position: absolute; visibility: hidden; background: #fff; border: 1px solid #999; }</style>');

var ypMenus = {};
var ypLastX = 0;
var ypLastY = 0;

function ypSlideOutMenu(id, dir, left, top, width, height) {
  this.container = document.getElementById(id + "Container");
  this.left = left;
  this.top = top;
  this.width = width;
  this.height = height;
  ypMenus[id] = this;
}

ypSlideOutMenu.displayMenu = function(id) {
  var menu = ypMenus[id];
  var style = menu.container.style;
  style.left = (ypLastX + menu.left + 8) + "px";
  style.top = (ypLastY + menu.top) + "px";
  style.width = menu.width + "px";
  style.height = menu.height + "px";
  style.visibility = "visible";
};

document.onmousedown = function(e) {
  e = e || window.event;
  ypLastX = e.pageX;
  ypLastY = e.pageY;
  for (var id in ypMenus) {
    if (!ypMenus[id].container.contains(e.target)) {
      ypMenus[id].container.style.visibility = "hidden";
    }
  }
};

function getHeight(id) {
  return document.getElementById(id).offsetHeight;
}
